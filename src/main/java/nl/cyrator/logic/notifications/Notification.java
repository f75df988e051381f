/*
 * An immutable notification: the alert text to show and the NotificationAction it leads to, both
 * serialized along with it.
 */
package nl.cyrator.logic.notifications;

import java.io.Serializable;

import nl.cyrator.logic.notifications.actions.NotificationAction;

public class Notification implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String alertBody;
    private final NotificationAction action;

    public Notification(String alertBody, NotificationAction action) {
        this.alertBody = alertBody;
        this.action = action;
    }

    public String getAlertBody() {
        return this.alertBody;
    }
}
