package nl.cyrator.ui.blocks.searchableList;

/**
 * Told by SearchableListAdapter when its data changes, so the list can update its index.
 */
public interface SearchableListDataSetListener {
    void onDataSetChanged(String[] sections, boolean showIndex);

    void onDataSetInvalidated();
}
