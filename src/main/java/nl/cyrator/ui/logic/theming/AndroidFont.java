/*
 * Pairs a Typeface with a text size so the logic layer can hand fonts around as Font; views read
 * both back.
 */
package nl.cyrator.ui.logic.theming;

import android.graphics.Typeface;

import nl.cyrator.logic.theming.Font;

public class AndroidFont implements Font {
    private final Typeface font;
    private final float size;

    public AndroidFont(Typeface font, float size) {
        this.font = font;
        this.size = size;
    }

    public Typeface getFont() {
        return this.font;
    }

    public float getSize() {
        return this.size;
    }
}
