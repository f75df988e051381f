/*
 * Shows a like-statistics block made of an icon and a text, with a themed text colour. Clicks are
 * passed to a LikeStatisticsClickListener. openDetailPage pushes a content screen for a page onto
 * the main screen's back stack.
 */
package nl.cyrator.ui.blocks.likeStatistics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import nl.cyrator.logic.images.Image;
import nl.cyrator.logic.pages.Page;
import nl.cyrator.logic.pages.blocks.likeStatistics.LikeStatisticsTheming;
import nl.cyrator.logic.pages.blocks.likeStatistics.LikeStatisticsView;
import nl.cyrator.logic.pages.blocks.likeStatistics.receivers.LikeStatisticsClickReceiver;
import nl.cyrator.ui.R;
import nl.cyrator.ui.activities.content.AndroidContentScreen;
import nl.cyrator.ui.activities.main.AndroidMainScreen;
import nl.cyrator.ui.blocks.AndroidBlockView;
import nl.cyrator.ui.blocks.likeStatistics.listeners.LikeStatisticsClickListener;
import nl.cyrator.ui.logic.images.AndroidImage;
import nl.cyrator.ui.logic.theming.AndroidColor;

public class AndroidLikeStatisticsView extends AndroidBlockView implements LikeStatisticsView {

    public AndroidLikeStatisticsView(Context context) {
        super(context);
    }

    public AndroidLikeStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidLikeStatisticsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Posted with runOnUiThread, so callers may run on any thread; the context must be an
     * Activity.
     */
    @Override public void showIcon(final Image icon) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override public void run() {
                ((ImageView) findViewById(R.id.likestat_icon)).setImageBitmap(((AndroidImage) icon).toBitmap());
            }
        });
    }

    /**
     * Posted to the UI thread like showIcon, so the text may be set from a background thread.
     */
    @Override public void showContent(final String content) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override public void run() {
                ((TextView) findViewById(R.id.likestat_statistics)).setText(content);
            }
        });
    }

    /**
     * Unlike the two setters above, this is not posted to the UI thread, so it must be called
     * there.
     */
    @Override public void applyTheme(LikeStatisticsTheming theming) {
        ((TextView) findViewById(R.id.likestat_statistics)).setTextColor(((AndroidColor) theming.getTextColor()).toAndroidColor());
    }

    @Override public void listenForClick(LikeStatisticsClickReceiver clickReceiver) {
        this.setOnClickListener(new LikeStatisticsClickListener(clickReceiver));
    }

    /**
     * The page travels as a Serializable argument under "page". The context must be
     * AndroidMainScreen. The screen replaces the contents of page_frame and is added to the back
     * stack, so back returns to the previous page.
     */
    @Override public void openDetailPage(Page detailPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page", detailPage);
        AndroidContentScreen pageViewer = new AndroidContentScreen();
        pageViewer.setArguments(bundle);

        AndroidMainScreen androidMainScreen = (AndroidMainScreen) getContext();
        FragmentManager fragmentManager = androidMainScreen.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.page_frame, pageViewer);

        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
