package nl.cyrator.ui.blocks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nl.cyrator.logic.pages.blocks.BlockView;

/**
 * The base of every block view; each is inflated from its own layout.
 */
public class AndroidBlockView extends FrameLayout implements BlockView {

    public AndroidBlockView(Context context) {
        super(context);
    }

    public AndroidBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
