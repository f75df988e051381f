/*
 * Names the three touch phases a clickable receives: down, up and cancel.
 */
package nl.cyrator.logic.pages.blocks.clickable.receivers;

public interface ClickableTouchReceiver {
    enum ContactType { DOWN, UP, CANCEL }
}
