package nl.cyrator.ui.logic.theming;

import android.view.View;

import nl.cyrator.logic.theming.Color;

public class AndroidColor implements Color {
    private final int color;

    /**
     * Takes a color string as Settings holds them: #AARRGGBB, or #RRGGBB.
     */
    public AndroidColor(String color) {
        this.color = android.graphics.Color.parseColor(color);
    }

    public int toAndroidColor() {
        return this.color;
    }

    public void applyBackgroundColor(View view) {
        view.setBackgroundColor(this.color);
    }
}
