/*
 * A notification to fire on the device at a set time. Its item id is the key
 * LocalNotificationProvider stores it under and is also parsed into the platform's integer id.
 */
package nl.cyrator.logic.notifications.local;

import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.actions.NotificationAction;

public class LocalNotification extends Notification {
    private static final long serialVersionUID = 1L;

    /**
     * A numeric string, as it doubles as the platform's notification id.
     */
    private final String itemId;
    /**
     * Seconds since the epoch.
     */
    private final long scheduleTime;

    public LocalNotification(String alertBody, NotificationAction action, String itemId, long scheduleTime) {
        super(alertBody, action);
        // itemId must parse as an int, or LocalNotificationProvider.remove throws
        // NumberFormatException.
        this.itemId = itemId;
        this.scheduleTime = scheduleTime;
    }

    public String getItemId() {
        return this.itemId;
    }

    public long getScheduleTime() {
        return this.scheduleTime;
    }
}
