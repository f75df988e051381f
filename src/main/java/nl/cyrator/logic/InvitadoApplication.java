/*
 * Holds the app-wide state the logic side shares: one instance reached through getInstance, a
 * static crash tracker, the platform's notification factory and view, the signed-in guest and a
 * running badge count. The platform must call registerLocalNotificationFactory before
 * incrementBadgeNumber or getLocalNotificationProvider are used, and registerNotificationView
 * before receivedNotification, because those methods read fields that stay null until then.
 */
package nl.cyrator.logic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nl.cyrator.logic.crashlytics.CrashlyticsTracker;
import nl.cyrator.logic.guests.Guest;
import nl.cyrator.logic.notifications.Notification;
import nl.cyrator.logic.notifications.NotificationView;
import nl.cyrator.logic.notifications.local.LocalNotificationFactory;
import nl.cyrator.logic.notifications.local.LocalNotificationProvider;

/**
 * The logic side of the app. The platform registers its implementations here at start.
 */
public class InvitadoApplication {
    /**
     * Grows as needed, so a task may wait on another task it submitted.
     */
    public static ExecutorService executors = Executors.newCachedThreadPool();

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static InvitadoApplication instance = new InvitadoApplication();
    private static CrashlyticsTracker crashlyticsTracker;

    private LocalNotificationFactory localNotificationFactory;
    private LocalNotificationProvider localNotificationProvider;
    private NotificationView notificationView;
    /**
     * Null until setGuest is called; while null, PostApiCall sends no guestId of its own.
     */
    private Guest guest;
    private int badgeNumber = 0;

    public static InvitadoApplication getInstance() {
        return instance;
    }

    public static CrashlyticsTracker getCrashlyticsTracker() {
        return crashlyticsTracker;
    }

    public static void registerCrashlyticsTracker(CrashlyticsTracker crashlyticsTracker) {
        InvitadoApplication.crashlyticsTracker = crashlyticsTracker;
    }

    public void registerLocalNotificationFactory(LocalNotificationFactory localNotificationFactory) {
        this.localNotificationFactory = localNotificationFactory;
        // Each registration builds a new provider, so notifications kept by an earlier provider
        // can no longer be found through getLocalNotificationProvider.
        this.localNotificationProvider = new LocalNotificationProvider(localNotificationFactory);
    }

    public LocalNotificationProvider getLocalNotificationProvider() {
        return this.localNotificationProvider;
    }

    public void registerNotificationView(NotificationView notificationView) {
        this.notificationView = notificationView;
    }

    public void receivedNotification(Notification notification, boolean inFront) {
        notificationView.showNotification(notification);
    }

    public void incrementBadgeNumber(int badgeNumber) {
        // The count accumulates: increments of 2 then 3 set the platform badge to 5, and a
        // negative argument lowers it.
        this.badgeNumber += badgeNumber;
        localNotificationFactory.setBadgeNumber(this.badgeNumber);
    }

    public Guest getGuest() {
        return this.guest;
    }

    public void setGuest(Guest guest) {
        this.guest = guest;
    }
}
