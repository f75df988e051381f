/*
 * Collects device and app details from a PushMessageClient and POSTs them to the apns_url setting,
 * with no query parameters. registerDevice waits for the network call to finish before returning,
 * and a failure is only printed, never passed to the caller.
 */
package nl.cyrator.logic.notifications.remote;

import nl.cyrator.logic.api.ApiParameters;
import nl.cyrator.logic.api.PostApiCall;
import nl.cyrator.logic.api.Exceptions.ApiCallFailedException;
import nl.cyrator.logic.settings.Settings;

/**
 * Registers the device for push messages.
 */
public class PostOffice {
    private final PushMessageClient client;

    public PostOffice(PushMessageClient client) {
        this.client = client;
    }

    public void registerDevice() {
        ApiParameters parameters = new ApiParameters();
        parameters.put("appname", client.getAppName());
        parameters.put("appversion", client.getAppVersion());
        parameters.put("deviceuid", client.getDeviceUID());
        parameters.put("devicename", client.getDeviceName());
        parameters.put("devicemodel", client.getDeviceModel());
        parameters.put("deviceversion", client.getDeviceVersion());
        parameters.put("devicetoken", client.getDeviceToken());
        parameters.put("firebasetoken", client.getFirebaseToken());
        parameters.put("os", client.getOS());
        parameters.put("environment", client.getEnvironment());
        parameters.put("pushalert", client.getPushAlert());
        parameters.put("pushbadge", client.getPushBadge());
        parameters.put("pushsound", client.getPushSound());
        // Any null detail is sent as an empty value by PostApiCall, and this guestId is replaced
        // by the signed-in guest's id when there is one.
        parameters.put("guestId", client.getGuestId());

        try {
            // If apns_url contains "://", it is used as is; otherwise base_url is put in front of
            // it.
            new PostApiCall(Settings.get("apns_url"), new ApiParameters(), parameters).call();
        } catch (ApiCallFailedException e) {
            // Already reported; the next start registers again.
            e.printStackTrace();
        }
    }
}
