package nl.cyrator.ui;

import android.app.Application;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.cache.CacheConfiguration;
import nl.cyrator.logic.settings.Language;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.ui.logic.crashlytics.AndroidCrashlyticsTracker;
import nl.cyrator.ui.logic.localnotifications.AndroidLocalNotificationFactory;

/**
 * Hands the Android implementations to the logic side at start.
 */
public class AndroidApplication extends Application {
    /**
     * Set once the main screen has been resumed for the first time.
     */
    public boolean applicationDidShowMainscreen = false;
    /**
     * True while the main screen is paused.
     */
    public boolean applicationOnPause = false;

    @Override
    public void onCreate() {
        super.onCreate();
        InvitadoApplication.registerCrashlyticsTracker(new AndroidCrashlyticsTracker());
        InvitadoApplication.getInstance().registerLocalNotificationFactory(new AndroidLocalNotificationFactory(this));

        CacheConfiguration cacheConfiguration = new CacheConfiguration(getCacheDir());
        Settings.registerCacheConfiguration(cacheConfiguration);
        Language.registerCacheConfiguration(cacheConfiguration);
    }
}
