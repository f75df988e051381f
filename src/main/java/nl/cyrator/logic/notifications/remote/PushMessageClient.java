/*
 * Supplies, as strings, every detail PostOffice sends, including the push alert, badge and sound
 * flags; registerInBackground receives the PostOffice that does the sending.
 */
package nl.cyrator.logic.notifications.remote;

/**
 * The device and app details that push registration sends.
 */
public interface PushMessageClient {
    String getAppName();

    String getAppVersion();

    String getDeviceName();

    String getDeviceModel();

    String getDeviceVersion();

    String getEnvironment();

    String getDeviceUID();

    String getDeviceToken();

    String getFirebaseToken();

    String getOS();

    String getPushAlert();

    String getPushBadge();

    String getPushSound();

    String getGuestId();

    void registerInBackground(PostOffice postOffice);
}
