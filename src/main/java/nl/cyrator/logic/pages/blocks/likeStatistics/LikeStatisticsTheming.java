/*
 * Immutable theming for a like statistics block, holding only the text color passed to
 * LikeStatisticsView.applyTheme.
 */
package nl.cyrator.logic.pages.blocks.likeStatistics;

import nl.cyrator.logic.theming.Color;

public class LikeStatisticsTheming {
    private final Color textColor;

    public LikeStatisticsTheming(Color textColor) {
        this.textColor = textColor;
    }

    public Color getTextColor() {
        return this.textColor;
    }
}
