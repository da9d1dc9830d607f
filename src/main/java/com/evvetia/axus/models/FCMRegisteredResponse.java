/*
 * Holds a single device token string, public and without logic.
 */
package com.evvetia.axus.models;

public class FCMRegisteredResponse {
    public String deviceToken;

}
