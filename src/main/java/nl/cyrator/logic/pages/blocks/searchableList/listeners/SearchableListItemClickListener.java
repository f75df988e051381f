/*
 * Told which SearchableListItem was clicked, receiving the item itself rather than its index.
 */
package nl.cyrator.logic.pages.blocks.searchableList.listeners;

import nl.cyrator.logic.pages.blocks.searchableList.SearchableListItem;

public interface SearchableListItemClickListener {
    void clicked(SearchableListItem item);
}
