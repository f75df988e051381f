/*
 * Checks where Settings and Language take their values from at start-up: the server's settings
 * replace the defaults, texts follow the language the server sets, a saved copy serves when the
 * server is down, and the defaults stay when there is neither a server nor a usable answer. Each
 * test begins with a fresh server and reset state from AppTest.
 */
package nl.cyrator.logic.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.nio.file.Files;

import nl.cyrator.ui.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    @Test
    public void serverSettingReplacesDefaultAndUnknownKeyIsIgnored() throws Exception {
        startApp(new Intent());

        assertEquals("Server Forum", Settings.get("app_name"));
        // A key that neither the defaults nor the server define gives null rather than an
        // exception.
        assertNull(Settings.get("unknown_key"));
        assertEquals("#FFF15A78", Settings.get("primary-color"));
    }

    @Test
    public void textsComeInTheLanguageTheServerSet() throws Exception {
        startApp(new Intent());

        assertEquals("EN", Settings.get("language"));
        assertEquals("Please wait", Language.get("loading"));
        assertEquals("Notification", Language.get("notification_title"));
        assertEquals("ADD TO MY VISIT", Language.get("myVisitStatus_notadded_text"));
    }

    @Test
    public void savedCopyServesWhenServerIsDown() throws Exception {
        startApp(new Intent());
        // The first start leaves a saved copy; stopping the server and resetting the in-memory
        // values leaves that copy as the only source for the second start.
        server.stop();
        new Settings().reset();
        new Language().reset();

        startApp(new Intent());

        assertEquals("Server Forum", Settings.get("app_name"));
        assertEquals("Please wait", Language.get("loading"));
    }

    @Test
    public void withoutServerOrCopyDefaultsStayAndFailureIsReported() throws Exception {
        server.stop();

        startApp(new Intent());

        assertEquals("Example Forum", Settings.get("app_name"));
        assertEquals("een moment geduld....", Language.get("loading"));
        // The failed fetch must be reported as an ERROR log under the FirebaseCrashlytics tag,
        // carrying an ApiCallFailedException.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(log -> log.type == Log.ERROR
                && log.throwable instanceof nl.cyrator.logic.api.Exceptions.ApiCallFailedException));
    }

    @Test
    public void answerThatIsNotJsonLeavesDefaults() throws Exception {
        server.stop();
        // Settings are served as an HTML page while the texts file stays valid, so the language
        // setting keeps its default of NL.
        File notJson = File.createTempFile("settings", ".json");
        Files.write(notJson.toPath(), "<html>Service unavailable</html>".getBytes("UTF-8"));
        startServer(notJson, languageFile);

        startApp(new Intent());

        assertEquals("Example Forum", Settings.get("app_name"));
        assertEquals("NL", Settings.get("language"));
    }
}
