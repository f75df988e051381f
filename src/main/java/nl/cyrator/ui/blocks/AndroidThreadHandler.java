/*
 * Implements ThreadHandler for Android, holding the activity passed in, and declares no methods of
 * its own.
 */
package nl.cyrator.ui.blocks;

import android.app.Activity;

import nl.cyrator.logic.pages.blocks.ThreadHandler;

public class AndroidThreadHandler implements ThreadHandler {
    private final Activity activity;

    public AndroidThreadHandler(Activity activity) {
        this.activity = activity;
    }
}
