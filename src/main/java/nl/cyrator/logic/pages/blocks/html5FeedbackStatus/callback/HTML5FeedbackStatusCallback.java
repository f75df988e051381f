package nl.cyrator.logic.pages.blocks.html5FeedbackStatus.callback;

public interface HTML5FeedbackStatusCallback {
    /**
     * canGoBack is true when the web page could still go back when it was closed.
     */
    void dismiss(boolean canGoBack);
}
