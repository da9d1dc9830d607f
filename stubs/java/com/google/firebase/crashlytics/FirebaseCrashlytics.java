/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which the package
 * registry here does not serve and which would report to Google's servers. It has the members the
 * app calls, keeps the user id, custom keys and recorded errors in memory and writes each to the
 * Android log (tag "FirebaseCrashlytics") instead of sending them.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();

    /**
     * This needs no initialized FirebaseApp; the library's getInstance throws
     * IllegalStateException without one.
     */
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
        Log.i(TAG, "user id: " + identifier);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.d(TAG, "key " + key + ": " + value);
    }

    public synchronized void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
        Log.e(TAG, "recorded for user " + userId + " with keys " + customKeys.keySet(), throwable);
    }
}
