/*
 * Stand-in for Firebase Crashlytics, which is not to be had here: the members the app calls,
 * each writing its call to the log under the tag "FirebaseCrashlytics" instead of reporting it.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "setCustomKey " + key + "=" + value);
    }

    public void log(String msg) {
        Log.i(TAG, "log " + msg);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }
}
