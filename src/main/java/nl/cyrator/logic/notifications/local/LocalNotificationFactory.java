/*
 * The platform's operations for local notifications: scheduling, removing by integer id, showing
 * one immediately and setting the app badge.
 */
package nl.cyrator.logic.notifications.local;

import nl.cyrator.logic.notifications.Notification;

public interface LocalNotificationFactory {
    int schedule(LocalNotification notification);

    void remove(int localNotificationId);

    void notifyNow(Notification notification);

    void setBadgeNumber(int badgeNumber);
}
