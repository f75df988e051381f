/*
 * Told when a like statistics block is clicked, by way of LikeStatisticsView.listenForClick.
 */
package nl.cyrator.logic.pages.blocks.likeStatistics.receivers;

public interface LikeStatisticsClickReceiver {
    void onClick();
}
