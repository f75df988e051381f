package nl.cyrator.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.nio.file.Files;

import nl.cyrator.logic.settings.Language;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.ui.activities.main.AndroidMainScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, and the README's start command: the launcher fetches settings and texts from
 * the stand-in server (files from -Dsettings_file and -Dlanguage_file) and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {
    @Test
    public void launcherFetchesSettingsAndLanguageThenShowsMainScreen() throws Exception {
        AndroidMainScreen main = startApp(new Intent()).get();

        JSONObject served = new JSONObject(new String(Files.readAllBytes(settingsFile.toPath()), "UTF-8"));
        assertEquals(served.getString("app_name"), Settings.get("app_name"));
        System.out.println("Screen shown: " + main.getClass().getSimpleName()
                + "\napp_name (setting): " + Settings.get("app_name")
                + "\nlanguage (setting): " + Settings.get("language")
                + "\nloading (text): " + Language.get("loading"));
    }
}
