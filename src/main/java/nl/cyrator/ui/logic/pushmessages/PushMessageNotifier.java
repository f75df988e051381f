/*
 * Background job that turns incoming work intents into notifications. onHandleWork recognises
 * three extras: a JSON push payload under message, a local notification item id under
 * notification, or a serialized Notification under notificationObject. Each becomes a Notification
 * passed to sendNotification. If the main screen has been shown and is not paused, the
 * notification is handed to the app. Otherwise a system notification is posted, and tapping it
 * opens AppstartedActivity with the notification attached.
 */
package nl.cyrator.ui.logic.pushmessages;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.actions.NotificationAction;
import nl.cyrator.logic.settings.Settings;
import nl.cyrator.ui.AndroidApplication;
import nl.cyrator.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageNotifier extends JobIntentService {
    /**
     * JobIntentService needs one fixed job id per service class, and all work for this service is
     * enqueued under it.
     */
    static final int JOB_ID = 1000;

    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, PushMessageNotifier.class, JOB_ID, work);
    }

	@Override
    protected void onHandleWork(Intent intent) {
		// Extract message
		Bundle extra = intent.getExtras();

		// Only the first key present is handled, checked in the order message, notification,
		// notificationObject.
		if (extra.containsKey("message")) {
			try {
				JSONObject jo = new JSONObject(extra.getString("message"));

				// Expected shape: an aps object with optional alert text and badge number, plus
				// optional alias, pageTitle, url and expectedType at the top level. A payload
				// without aps does nothing.
				if (jo.has("aps")) {
					JSONObject aps = jo.getJSONObject("aps");

					if (aps.has("alert")) {
						String message = aps.getString("alert");
						// Missing fields become empty strings, except alias, which becomes null.
						String alias = jo.has("alias") ? jo.getString("alias") : null;
						String pageTitle = jo.has("pageTitle") ? jo.getString("pageTitle") : "";
						String url = jo.has("url") ? jo.getString("url") : "";
						String expectedType = jo.has("expectedType") ? jo.getString("expectedType") : "";
                        sendNotification(new Notification(message,new NotificationAction(alias, pageTitle, url, expectedType)));
					}

					// The badge is handled independently of the alert, so a payload may carry
					// either one or both.
					if (aps.has("badge")) {
						int badgeNumber = aps.getInt("badge");
						InvitadoApplication.getInstance().incrementBadgeNumber(badgeNumber);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is printed and dropped; an alert already sent before the failing
				// field stays sent.
				e.printStackTrace();
			}
		} else if (extra.containsKey("notification")) {
            // The item id is resolved through the application's local notification provider.
            Notification notification = InvitadoApplication.getInstance().getLocalNotificationProvider().getLocalNotificationByItemId(extra.getString("notification"));
			sendNotification(notification);
		} else if (extra.containsKey("notificationObject")) {
			sendNotification((Notification) extra.getSerializable("notificationObject"));
		}

	}

	public void sendNotification(Notification notification) {



		AndroidApplication application = (AndroidApplication)getApplication();


		// When the app is in the foreground, it shows the notification itself with a true flag and
		// no system notification is posted.
		if (application.applicationDidShowMainscreen && !application.applicationOnPause) {
			InvitadoApplication.getInstance().receivedNotification(notification, true);
		} else {

			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A blank platform Notification is used only to build the sound and vibration defaults
            // bit mask.
            android.app.Notification n = new android.app.Notification();
            n.defaults |= android.app.Notification.DEFAULT_SOUND;
            n.defaults |= android.app.Notification.DEFAULT_VIBRATE;


            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.default_notification_channel_id)).setDefaults(n.defaults)
					.setSmallIcon(R.drawable.ic_stat_name)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
					.setContentTitle(Settings.get("app_name")).setAutoCancel(true)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(notification.getAlertBody()))
					.setContentText(notification.getAlertBody());

            // Notification channels only exist from Oreo on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = getString(R.string.default_notification_channel_id);
                // The channel shares the builder's id and is created on every post; creating an
                // existing id again updates its name and description, here this notification's
                // text.
                NotificationChannel mChannel = new NotificationChannel(name,Settings.get("app_name"), NotificationManager.IMPORTANCE_DEFAULT);
                mChannel.setDescription(notification.getAlertBody());

                mNotificationManager.createNotificationChannel(mChannel);

                builder.setChannelId(name);
            }


			Intent notificationIntent = new Intent(this, AppstartedActivity.class);
			notificationIntent.putExtra("notification", notification);

			// The current time in seconds is both the request code and the notification id. Two
			// posts within the same second share an id, so the later replaces the earlier.
			builder.setContentIntent(PendingIntent.getActivity(this, (int)(System.currentTimeMillis() / 1000L), notificationIntent, 0));

			mNotificationManager.notify((int)(System.currentTimeMillis() / 1000L), builder.build());
		}
	}

}
