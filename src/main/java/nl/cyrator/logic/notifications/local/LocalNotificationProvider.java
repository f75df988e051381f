/*
 * Pairs each schedule or remove on the platform factory with a matching change to an in-memory
 * map, which does not outlive the process.
 */
package nl.cyrator.logic.notifications.local;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the scheduled local notifications by item id, so a fired one can be found again.
 */
public class LocalNotificationProvider {
    private final LocalNotificationFactory factory;
    private final Map<String, LocalNotification> notifications = new HashMap<>();

    public LocalNotificationProvider(LocalNotificationFactory factory) {
        this.factory = factory;
    }

    public void schedule(LocalNotification notification) {
        // Scheduling the same item id again replaces the stored notification.
        notifications.put(notification.getItemId(), notification);
        factory.schedule(notification);
    }

    public void remove(String itemId) {
        notifications.remove(itemId);
        // The item id doubles as the platform id, so "12" removes platform notification 12; a
        // non-numeric id throws after the map entry is already gone.
        factory.remove(Integer.valueOf(itemId));
    }

    public LocalNotification getLocalNotificationByItemId(String itemId) {
        return notifications.get(itemId);
    }
}
