package nl.cyrator.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.File;

import nl.cyrator.logic.settings.Language;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.stubs.EventApiServer;
import nl.cyrator.ui.activities.login.AndroidLoginScreen;
import nl.cyrator.ui.activities.main.AndroidMainScreen;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in API server for each test and points the app at it, as a run would.
 */
public abstract class AppTest {
    protected File settingsFile = new File(System.getProperty("settings_file", "src/test/resources/server/settings.json"));
    protected File languageFile = new File(System.getProperty("language_file", "src/test/resources/server/language.json"));
    protected EventApiServer server;

    @Before
    public void startServer() throws Exception {
        startServer(settingsFile, languageFile);
    }

    protected void startServer(File settings, File language) throws Exception {
        server = new EventApiServer(settings, language);
        System.setProperty("root_url", server.rootUrl());
        System.setProperty("apns_url", server.apnsUrl());
        // Logic state is static and outlives a test: start each one from the defaults.
        new Settings().reset();
        new Language().reset();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the app at its launcher, as the launcher icon or a notification tap would, and returns
     * the main screen it opens.
     */
    public static ActivityController<AndroidMainScreen> startApp(Intent launch) throws InterruptedException {
        AndroidLoginScreen login = Robolectric.buildActivity(AndroidLoginScreen.class, launch).setup().get();
        Intent main = null;
        for (int i = 0; i < 1000 && main == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            main = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull("the launcher opened no screen", main);
        return Robolectric.buildActivity(AndroidMainScreen.class, main).setup();
    }
}
