/*
 * Receives a refresh request for a searchable list; it takes no arguments.
 */
package nl.cyrator.logic.pages.blocks.searchableList.receivers;

public interface SearchableListRefreshReceiver {
    void refresh();
}
