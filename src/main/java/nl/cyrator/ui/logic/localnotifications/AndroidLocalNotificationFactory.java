/*
 * Schedules, cancels and fires local notifications through broadcast intents aimed at
 * PushMessageReceiver and the AlarmManager, and sets the launcher badge count. A scheduled
 * notification's numeric item id is both the PendingIntent request code and the returned id. That
 * lets remove rebuild a matching PendingIntent from the id alone.
 */
package nl.cyrator.ui.logic.localnotifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.leolin.shortcutbadger.ShortcutBadger;

import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.local.LocalNotification;
import nl.cyrator.logic.notifications.local.LocalNotificationFactory;
import nl.cyrator.ui.logic.pushmessages.PushMessageReceiver;

public class AndroidLocalNotificationFactory implements LocalNotificationFactory {

	private final Context context;

	public AndroidLocalNotificationFactory(Context context) {
		this.context = context;
	}

	@Override
	public int schedule(LocalNotification notification) {

		// Schedule times are in seconds. A time already in the past is not scheduled and yields 0.
		if (notification.getScheduleTime() * 1000L < System.currentTimeMillis())
			return 0;

		Intent intent = new Intent(this.context, PushMessageReceiver.class);
		Bundle bundle = new Bundle(notification.getClass().getClassLoader());
		bundle.putString("notification", notification.getItemId());
		intent.putExtras(bundle);
		// The item id must parse as an int. Reusing it as the request code with
		// FLAG_UPDATE_CURRENT means that rescheduling the same id updates the extras, and set
		// replaces the earlier alarm for the equal PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, Integer.parseInt(notification.getItemId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long scheduledTimeMillis = notification.getScheduleTime() * 1000L;
		AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, scheduledTimeMillis, pendingIntent);

		// Return the notification value to use as an id
		return Integer.parseInt(notification.getItemId());
	}

	@Override
	public void remove(int localNotificationId) {
		Intent intent = new Intent(this.context, PushMessageReceiver.class);
		// Matched by request code and target receiver. Extras are not compared, so no bundle is
		// needed to cancel.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, localNotificationId, intent, 0);

		// Cancel the scheduled alarm
		AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	@Override
	public void notifyNow(Notification notification) {

		Intent intent = new Intent(this.context, PushMessageReceiver.class);
		// Sent at once under notificationObject, one of the keys PushMessageNotifier reads.
		intent.putExtra("notificationObject", notification);
		
		context.sendBroadcast(intent);

	}

	@Override
	public void setBadgeNumber(int badgeNumber) {
		// The count is applied to the launcher icon through ShortcutBadger.
		ShortcutBadger.applyCount(this.context, badgeNumber);
		
	}
}
