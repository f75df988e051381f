/*
 * Wraps an Android Bitmap as the logic layer's Image; toBitmap returns that same bitmap.
 */
package nl.cyrator.ui.logic.images;

import android.graphics.Bitmap;

import nl.cyrator.logic.images.Image;

public class AndroidImage implements Image {
    private final Bitmap bitmap;

    public AndroidImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap toBitmap() {
        return this.bitmap;
    }
}
