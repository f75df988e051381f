/*
 * Adapts an Android click to the logic layer: each click on the view it is set on calls the
 * receiver's onClick, whichever view was clicked.
 */
package nl.cyrator.ui.blocks.likeStatistics.listeners;

import android.view.View;

import nl.cyrator.logic.pages.blocks.likeStatistics.receivers.LikeStatisticsClickReceiver;

public class LikeStatisticsClickListener implements View.OnClickListener {
    private final LikeStatisticsClickReceiver receiver;

    public LikeStatisticsClickListener(LikeStatisticsClickReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.onClick();
    }
}
