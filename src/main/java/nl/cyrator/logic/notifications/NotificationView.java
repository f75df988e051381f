package nl.cyrator.logic.notifications;

/**
 * The screen that shows a notification while the app is in use.
 */
public interface NotificationView {
    void showNotification(Notification notification);
}
