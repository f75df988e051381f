/*
 * Immutable colors for a searchable list: the list background and the separator between rows, both
 * stored as given.
 */
package nl.cyrator.logic.pages.blocks.searchableList;

import nl.cyrator.logic.theming.Color;

public class SearchableListTheming {
    private final Color backgroundColor;
    private final Color separatorColor;

    public SearchableListTheming(Color backgroundColor, Color separatorColor) {
        this.backgroundColor = backgroundColor;
        this.separatorColor = separatorColor;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public Color getSeparatorColor() {
        return this.separatorColor;
    }
}
