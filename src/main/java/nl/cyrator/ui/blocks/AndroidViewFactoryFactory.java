/*
 * Creates block views for the logic layer by inflating each block's layout with the given
 * activity's inflater.
 */
package nl.cyrator.ui.blocks;

import android.app.Activity;

import nl.cyrator.logic.pages.blocks.ViewFactoryFactory;
import nl.cyrator.logic.pages.blocks.link.LinkView;
import nl.cyrator.ui.R;

/**
 * Inflates each block's view from its layout.
 */
public class AndroidViewFactoryFactory implements ViewFactoryFactory {
    private final Activity activity;

    public AndroidViewFactoryFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public LinkView createLinkView() {
        // Inflated with no parent, and the cast fails unless the block_link root is a LinkView.
        return (LinkView) activity.getLayoutInflater().inflate(R.layout.block_link, null);
    }
}
