/*
 * Gives subclasses their cache expiration values: a soft one read from an app integer resource,
 * and a hard one of Integer.MAX_VALUE seconds.
 */
package com.evvetia.axus.services;

import com.evvetia.axus.Application;
import com.evvetia.brownell.R;

public class BaseService {

    protected int getHardExpirationSeconds() {
        return Integer.MAX_VALUE;
    }

    protected int getSoftExpirationSeconds() {
        return Application.getInstance().getResources().getInteger(R.integer.network_soft_expiration_seconds);
    }

}
