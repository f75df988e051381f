/*
 * Routes the logic layer's crash reporting to Firebase Crashlytics: custom keys, log lines and
 * non-fatal exceptions go to the shared instance. crash throws an unchecked RuntimeException
 * instead, which ends the calling thread unless it is caught.
 */
package nl.cyrator.ui.logic.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import nl.cyrator.logic.crashlytics.CrashlyticsTracker;

public class AndroidCrashlyticsTracker implements CrashlyticsTracker {
    @Override
    public void setString(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key,value);
    }

    @Override
    public void log(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    @Override
    public void logException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void crash() {
        throw new RuntimeException("Test crash");
    }
}
