/*
 * Hosts the pages in page_frame and turns each notification it receives into a dialog. onCreate
 * registers the screen with InvitadoApplication as the notification view, passes on a notification
 * handed in by the launcher, and starts background push registration for the current guest, with a
 * PostOffice built on the same client. onResume and onPause keep the AndroidApplication flags
 * about the main screen in step, and onResume registers the view again each time the screen
 * returns to the front.
 */
package nl.cyrator.ui.activities.main;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.NotificationView;
import nl.cyrator.logic.notifications.remote.PostOffice;
import nl.cyrator.logic.settings.Language;
import nl.cyrator.ui.AndroidApplication;
import nl.cyrator.ui.R;
import nl.cyrator.ui.logic.pushmessages.PushMessageClient;

/**
 * The main screen: pages are shown in its page_frame, and notifications that arrive while it is
 * in front are shown in a dialog.
 */
public class AndroidMainScreen extends FragmentActivity implements NotificationView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        // Registered before a handed-on notification is delivered, so this screen shows it.
        InvitadoApplication.getInstance().registerNotificationView(this);
        // The launcher copies this extra from its own start intent, so it is null when the app was
        // opened without a notification.
        Notification notification = (Notification) getIntent().getSerializableExtra("notification");
        if (notification != null) {
            InvitadoApplication.getInstance().receivedNotification(notification, false);
        }

        // The guest comes from InvitadoApplication, where the launcher's signIn sets it before
        // starting this screen.
        PushMessageClient client = new PushMessageClient(this, InvitadoApplication.getInstance().getGuest());
        client.registerInBackground(new PostOffice(client));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AndroidApplication application = (AndroidApplication) getApplication();
        // applicationOnPause is cleared here and set again in onPause, so it reads true only while
        // this screen is paused.
        application.applicationDidShowMainscreen = true;
        application.applicationOnPause = false;
        InvitadoApplication.getInstance().registerNotificationView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((AndroidApplication) getApplication()).applicationOnPause = true;
    }

    @Override
    public void showNotification(final Notification notification) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built inside the posted Runnable because dialogs must be created and shown on
                // the UI thread; the OK button has no listener, so tapping it only closes the
                // dialog.
                new AlertDialog.Builder(AndroidMainScreen.this)
                        .setTitle(Language.get("notification_title"))
                        .setMessage(notification.getAlertBody())
                        .setPositiveButton(Language.get("notification_ok_button"), null)
                        .show();
            }
        });
    }
}
