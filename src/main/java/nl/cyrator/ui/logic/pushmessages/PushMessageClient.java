/*
 * Supplies device, app and push token details to the logic layer's push registration, and obtains
 * a Firebase token. The device token and the Firebase token live in static fields, so all
 * instances share the latest values. Each constructor loads them from this class's private
 * preferences, and they are replaced when registration completes. registerInBackground fetches the
 * token asynchronously, then registers the device with the post office on a new thread and saves
 * the token.
 */
package nl.cyrator.ui.logic.pushmessages;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.guests.Guest;
import nl.cyrator.logic.notifications.remote.PostOffice;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.ui.Util;

public class PushMessageClient implements nl.cyrator.logic.notifications.remote.PushMessageClient {

    /**
     * Keys inside the preferences file for the stored registration id and Firebase token.
     */
    private static String PROPERTY_REG_ID			= "regid";
    private static String PROPERTY_FIREBASE_TOKEN	= "firebaseToken";
    private static String SENDER_ID = Settings.get("gcm_sender_id");

    private Context context;
    private PackageInfo pInfo;
    private final String guestId;
    /**
     * Static and protected, so every instance sees the same values; each constructor overwrites
     * them from preferences.
     */
    protected static String regid;
    protected static String firebaseToken;


    public PushMessageClient(Context context, Guest guest) {
        this.context = context;
        guestId = guest.getId();
        SharedPreferences prefs = getGCMPreferences(context);


        regid = prefs.getString(PROPERTY_REG_ID, null);
        firebaseToken = prefs.getString(PROPERTY_FIREBASE_TOKEN, null);
        try {
            // Package info supplies versionCode for getAppVersion; if the lookup fails, only the
            // stack trace is printed.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getAppName() {
        return context.getPackageName();
    }

    @Override
    public String getAppVersion() {
        return String.valueOf(pInfo.versionCode);
    }

    @Override
    public String getDeviceName() {
        return Build.DEVICE;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getEnvironment() {
        // Environment, OS and the three push flags are fixed strings that never vary.
        return "production";
    }

    @Override
    public String getDeviceUID() {
        return Util.getDeviceUUID(context);

    }

    @Override
    public String getDeviceToken() {
        return regid;
    }

    @Override
    public String getFirebaseToken() {
        return firebaseToken;
    }

    @Override
    public String getOS() {
        return "android";
    }

    @Override
    public String getPushAlert() {
        return "disabled";
    }

    @Override
    public String getPushBadge() {
        return "disabled";
    }

    @Override
    public String getPushSound() {
        return "disabled";
    }

    @Override
    public String getGuestId() {
        return guestId;
    }

    /**
     * commit writes synchronously, so the token is on disk when this returns; later constructors
     * read it back.
     */
    private void storeFirebaseToken(Context context, String firebaseToken) {
        final SharedPreferences prefs = getGCMPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_FIREBASE_TOKEN, firebaseToken);
        editor.commit();
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // Preferences file named after this class's simple name, used for both reading and storing
        // the tokens.
        return context.getSharedPreferences(PushMessageClient.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void registerInBackground(final PostOffice postOffice) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure only a log line is recorded, and both the token and the
                        // device registration stay as they were.
                        if (!task.isSuccessful()) {
                            InvitadoApplication.getCrashlyticsTracker().log("Unsuccesfull Firebase Registration");
                            return;
                        }
                        // The static field is updated before the registration thread starts, so
                        // getFirebaseToken returns the new token from then on.
                        firebaseToken = task.getResult().getToken();

                        // Task listeners added without an executor run on the main thread, so the
                        // network registration is moved onto its own thread.
                        new Thread() {
                            @Override
                            public void run() {
                                postOffice.registerDevice();
                            }
                        }.start();
                        // Saving runs on the callback thread after the registration thread starts,
                        // so the two can overlap.
                        storeFirebaseToken(context,firebaseToken);

                    }
                });

    }
}
