/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId), whose real token
 * comes from Google's servers with the project's keys. getToken issues a token for this install
 * instead: a random UUID made on first use and kept in the app's SharedPreferences, so it stays the
 * same until the app's data is cleared. The stand-in server records it as the device token.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvetia.axus.Application;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "firebase_instance_id";
    private static final String TOKEN_KEY = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * This needs no initialized FirebaseApp; the library's getInstance throws
     * IllegalStateException without one.
     */
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The same token for every sender and scope; IOException is declared as the real method does. */
    public synchronized String getToken(String senderId, String scope) throws IOException {
        SharedPreferences preferences = Application.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN_KEY, token).commit();
        }
        return token;
    }
}
