/*
 * Static helpers that keep the signed-in state in app preferences: markAuthenticated stores the
 * auth code, isAuthenticated checks only whether that key exists, and getAuthCode reads it back.
 */
package com.evvetia.axus.models;

import com.evvetia.axus.Application;

public class User {

    // region Static Properties

    public static final String AUTH_CODE_KEY = "AUTH_CODE";
    public static final String GCM_REGISTRATION_ID_KEY = "GCM_REGISTRATION_ID";

    // endregion

    // region Static Getters

    public static String getAuthCode() {
        return Application.getInstance().getPreference(User.AUTH_CODE_KEY);
    }

    // endregion

    // region Methods

    public static void setGCM(String registrationId) {
        Application.getInstance().putPreference(User.GCM_REGISTRATION_ID_KEY, registrationId);
    }

    public static boolean isAuthenticated() {
        return Application.getInstance().hasPreference(User.AUTH_CODE_KEY);
    }

    public static void markAuthenticated(String authCode) {
        Application.getInstance().putPreference(User.AUTH_CODE_KEY, authCode);
    }

    public static void invalidate() {
        // Both keys are removed, so isAuthenticated turns false and the GCM registration id stored
        // by setGCM is dropped as well.
        Application.getInstance().removePreference(User.AUTH_CODE_KEY);
        Application.getInstance().removePreference(User.GCM_REGISTRATION_ID_KEY);
    }

    // endregion
}
