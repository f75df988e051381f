/*
 * Told when a feedback status block is clicked; it is passed to listenForClick.
 */
package nl.cyrator.logic.pages.blocks.html5FeedbackStatus.receivers;

public interface HTML5FeedbackStatusClickReceiver {
    void onClick();
}
