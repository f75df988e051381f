package nl.cyrator.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

public class Util {
    private static final String PROPERTY_DEVICE_UUID = "deviceUUID";

    /**
     * True when an activity resolves the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * A random UUID, made on the first call and kept in shared preferences.
     */
    public static String getDeviceUUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Util.class.getSimpleName(), Context.MODE_PRIVATE);
        String uuid = prefs.getString(PROPERTY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(PROPERTY_DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }
}
