/*
 * Crash-reporting operations that the platform implements and registers with InvitadoApplication
 * at start.
 */
package nl.cyrator.logic.crashlytics;

public interface CrashlyticsTracker {
    void setString(String key, String value);

    void log(String msg);

    void logException(Exception exception);

    void crash();
}
