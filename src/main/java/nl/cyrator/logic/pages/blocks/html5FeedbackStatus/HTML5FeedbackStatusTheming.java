/*
 * An immutable set of platform colors and fonts for a feedback status block: one background color,
 * plus a font and a text color for each of its left and right sides.
 * HTML5FeedbackStatusView.applyTheme takes it.
 */
package nl.cyrator.logic.pages.blocks.html5FeedbackStatus;

import nl.cyrator.logic.theming.Color;
import nl.cyrator.logic.theming.Font;

public class HTML5FeedbackStatusTheming {
    private final Color backgroundColor;
    private final Font leftFont;
    private final Color leftTextColor;
    private final Font rightFont;
    private final Color rightTextColor;

    /**
     * Arguments are stored as given; none is checked for null.
     */
    public HTML5FeedbackStatusTheming(Color backgroundColor, Font leftFont, Color leftTextColor, Font rightFont, Color rightTextColor) {
        this.backgroundColor = backgroundColor;
        this.leftFont = leftFont;
        this.leftTextColor = leftTextColor;
        this.rightFont = rightFont;
        this.rightTextColor = rightTextColor;
    }

    public Color getBackgroundColor() {
        return this.backgroundColor;
    }

    public Font getLeftFont() {
        return this.leftFont;
    }

    public Color getLeftTextColor() {
        return this.leftTextColor;
    }

    public Font getRightFont() {
        return this.rightFont;
    }

    public Color getRightTextColor() {
        return this.rightTextColor;
    }
}
