package nl.cyrator.logic.notifications.actions;

import java.io.Serializable;

/**
 * Where a notification leads: the page alias, title, url and the type expected there.
 */
public class NotificationAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String alias;
    private final String pageTitle;
    private final String url;
    private final String expectedType;

    public NotificationAction(String alias, String pageTitle, String url, String expectedType) {
        this.alias = alias;
        this.pageTitle = pageTitle;
        this.url = url;
        this.expectedType = expectedType;
    }
}
