/*
 * Robolectric tests that drive push and local notifications end to end: a broadcast reaches
 * PushMessageReceiver, the queued PushMessageNotifier work is run by hand, and the result is
 * either a dialog on the main screen or a posted system notification whose tap goes through
 * AppstartedActivity. The helper deliver does that whole path, so every test that posts something
 * calls it rather than the receiver alone. The application singleton's state carries over between
 * tests, which is why the badge test checks only the difference between counts. Device
 * registration against the test server and FileProvider sharing are checked as well.
 */
package nl.cyrator.ui.logic.pushmessages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.local.LocalNotification;
import nl.cyrator.logic.notifications.local.LocalNotificationFactory;
import nl.cyrator.logic.notifications.local.LocalNotificationProvider;
import nl.cyrator.ui.AppTest;
import nl.cyrator.ui.Util;
import nl.cyrator.ui.activities.login.AndroidLoginScreen;
import nl.cyrator.ui.activities.main.AndroidMainScreen;
import nl.cyrator.ui.logic.localnotifications.AndroidLocalNotificationFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppTest {
    /**
     * An APNs-style body: aps.alert is the text the tests expect to see in dialogs and
     * notifications, and aps.badge is the amount the badge goes up by, as the badge test shows
     * with a step of 2.
     */
    private static final String PAYLOAD = "{\"aps\":{\"alert\":\"Doors open\",\"badge\":2},\"url\":\"https://example.org\"}";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JobIntentService caches one work enqueuer per component in a static map. An enqueuer left by
     * an earlier test would keep that test's JobScheduler, and the pending-job check in deliver
     * would then look at the wrong scheduler.
     */
    @Before
    public void forgetEarlierJobSchedulers() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    /**
     * Checks that the broadcast queued work for PushMessageNotifier, then does the job scheduler's
     * part, which never runs under Robolectric.
     */
    private void deliver(Intent broadcast) {
        new PushMessageReceiver().onReceive(app, broadcast);
        // Proves the receiver queued the work under PushMessageNotifier.JOB_ID before the test
        // runs that work itself.
        assertNotNull(shadowOf((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(PushMessageNotifier.JOB_ID));
        // The same intent is handed straight to onHandleWork, so the notifier sees exactly the
        // extras that the receiver got.
        Robolectric.setupService(PushMessageNotifier.class).onHandleWork(broadcast);
        // Idling the main looper runs whatever the work posted to the UI thread, such as showing
        // the dialog, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent push(String message) {
        // The push action is the one the manifest filter must match, as the first test checks; the
        // JSON goes in the "message" extra.
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
    }

    private List<android.app.Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown, which lets tests assert that nothing was
        // shown.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void pushWhileMainScreenIsInFrontShowsTheDialog() throws Exception {
        startApp(new Intent());
        assertTrue(app.getPackageManager().queryBroadcastReceivers(push(PAYLOAD), 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(PushMessageReceiver.class.getName())));

        deliver(push(PAYLOAD));

        assertEquals("Doors open", dialogMessage());
        assertEquals("Notification", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // In the foreground only the dialog appears; nothing is posted to the NotificationManager.
        assertTrue(posted().isEmpty());
    }

    @Test
    public void pushWhilePausedPostsASystemNotificationThatReturnsToTheMainScreen() throws Exception {
        ActivityController<AndroidMainScreen> main = startApp(new Intent());
        // Pausing the main screen is what switches delivery from a dialog to a system
        // notification.
        main.pause();

        deliver(push(PAYLOAD));

        assertNull(dialogMessage());
        android.app.Notification notification = posted().get(0);
        assertEquals("default", notification.getChannelId());
        assertEquals("Doors open", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppstartedActivity.class.getName(), tap.getComponent().getClassName());

        // The screen is resumed first so that AppstartedActivity has a running main screen to
        // bring forward. The exact flag equality means REORDER_TO_FRONT is the only flag set, and
        // the held message shows as a dialog once the looper idles.
        main.resume();
        AppstartedActivity started = Robolectric.buildActivity(AppstartedActivity.class, tap).create().get();
        Intent front = shadowOf(started).getNextStartedActivity();
        assertEquals(AndroidMainScreen.class.getName(), front.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, front.getFlags());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Doors open", dialogMessage());
    }

    @Test
    public void tapBeforeTheMainScreenWasShownGoesThroughLogin() throws Exception {
        // No startApp here, so the main screen was never created and the tap has to go through the
        // login screen; the message still appears after logging in.
        deliver(push(PAYLOAD));
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();

        Intent login = shadowOf(Robolectric.buildActivity(AppstartedActivity.class, tap).create().get()).getNextStartedActivity();
        assertEquals(AndroidLoginScreen.class.getName(), login.getComponent().getClassName());
        startApp(login);

        assertEquals("Doors open", dialogMessage());
    }

    @Test
    public void badgeOnlyAddsUpAndMalformedPayloadIsDropped() {
        List<Integer> badges = new ArrayList<>();
        // The factory is registered on the process-wide application, so this override captures
        // every badge change made during this test.
        InvitadoApplication.getInstance().registerLocalNotificationFactory(new AndroidLocalNotificationFactory(app) {
            @Override public void setBadgeNumber(int badgeNumber) {
                badges.add(badgeNumber);
            }
        });

        deliver(push("{\"aps\":{\"badge\":3}}"));
        // A badge-only push changes the count but posts nothing.
        assertTrue(posted().isEmpty());
        deliver(push(PAYLOAD));
        // A truncated payload: it neither changes the badge nor posts anything, which is why only
        // two badge values and one notification are expected.
        deliver(push("{\"aps\":{\"alert\":"));

        // The count lives as long as the process, which earlier tests share: only the step is known.
        assertEquals(2, badges.size());
        // For example, if an earlier test left the count at 0, the badge-only push gives 3 and the
        // full payload gives 5.
        assertEquals(badges.get(0) + 2, (int) badges.get(1));
        assertEquals(1, posted().size());
    }

    @Test
    public void localNotificationFiresThroughTheReceiverAndCanBeRemoved() {
        LocalNotificationProvider provider = InvitadoApplication.getInstance().getLocalNotificationProvider();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // LocalNotification times are in seconds since the epoch, as the later check multiplies
        // them by 1000 to get the alarm's milliseconds.
        long now = System.currentTimeMillis() / 1000;
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
        provider.schedule(new LocalNotification("Keynote starts", null, "7", now + 3600));
        // This time is already in the past, so no alarm is set for it and only two alarms are
        // expected.
        provider.schedule(new LocalNotification("Already over", null, "8", now - 3600));
        provider.schedule(new LocalNotification("Lunch", null, "9", now + 7200));
        TimeZone.setDefault(null);

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
        assertEquals((now + 3600) * 1000, scheduled.get(0).getTriggerAtMs());
        Intent fired = shadowOf(scheduled.get(0).operation).getSavedIntent();
        // The alarm fires a broadcast at PushMessageReceiver, so local notifications take the same
        // deliver path as pushes.
        assertEquals(PushMessageReceiver.class.getName(), fired.getComponent().getClassName());
        deliver(fired);
        assertEquals("Keynote starts", shadowOf(posted().get(0)).getContentText().toString());

        // Removing by the id string cancels the matching alarms. "8" was never scheduled, so
        // removing "7" and "9" leaves none.
        provider.remove("9");
        provider.remove("7");
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        new AndroidLocalNotificationFactory(app).notifyNow(new Notification("Now", null));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // notifyNow sends a broadcast instead of posting directly; the last one recorded is taken
        // as its broadcast.
        deliver(broadcasts.get(broadcasts.size() - 1));
        // Posted in the same second as the first, so it took that one's place.
        assertEquals("Now", shadowOf(posted().get(0)).getContentText().toString());
    }

    @Test
    public void mainScreenRegistersTheDeviceWithItsToken() throws Exception {
        startApp(new Intent());
        // Registration happens off the main thread, so this polls for at most 300 × 10 ms, about 3
        // s, idling the main looper each round so callbacks can run.
        for (int i = 0; i < 300 && server.registrations().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Map<String, String> registration = server.registrations().get(0);
        // The app keeps its push token in the "PushMessageClient" preferences; the registration
        // must send that same value.
        String token = app.getSharedPreferences("PushMessageClient", Context.MODE_PRIVATE).getString("firebaseToken", null);
        assertNotNull(token);
        assertEquals(token, registration.get("firebasetoken"));
        assertEquals(Util.getDeviceUUID(app), registration.get("deviceuid"));
        assertEquals("1", registration.get("guestId"));
        assertEquals("nl.cyrator.ui", registration.get("appname"));
        assertEquals("android", registration.get("os"));
    }

    @Test
    public void fileProviderSharesAFileFromTheFilesDir() throws Exception {
        File file = new File(app.getFilesDir(), "ticket.txt");
        Files.write(file.toPath(), "E-ticket 42".getBytes("UTF-8"));

        // The authority must match the provider the app declares. Reading the URI back through the
        // content resolver proves that the file under getFilesDir is actually served.
        Uri uri = FileProvider.getUriForFile(app, "nl.cyrator.ui.fileprovider", file);

        assertArrayEquals("E-ticket 42".getBytes("UTF-8"), app.getContentResolver().openInputStream(uri).readAllBytes());
    }
}
