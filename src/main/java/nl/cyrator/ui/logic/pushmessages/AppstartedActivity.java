/*
 * Handles taps on posted system notifications and routes the notification carried in the extras.
 * If the main screen has never been shown, it starts the login screen with the notification
 * attached. Otherwise it brings the existing main screen to the front and hands the notification
 * to the application with a false flag. In both cases it finishes itself.
 */
package nl.cyrator.ui.logic.pushmessages;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.ui.AndroidApplication;
import nl.cyrator.ui.activities.login.AndroidLoginScreen;
import nl.cyrator.ui.activities.main.AndroidMainScreen;

public class AppstartedActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();

		Notification notification = (Notification) extras.getSerializable("notification");
		final AndroidApplication application = (AndroidApplication) getApplication();

		if (!application.applicationDidShowMainscreen) {

			Intent intent = new Intent(this, AndroidLoginScreen.class);
			intent.putExtra("notification", notification);
			startActivity(intent);
			this.finish();
		} else {

			Intent intent = new Intent(this, AndroidMainScreen.class);
			// REORDER_TO_FRONT brings an existing main screen forward instead of stacking a new
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			this.finish();
			InvitadoApplication.getInstance().receivedNotification(notification, false);

		}
	}
}
