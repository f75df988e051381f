/*
 * The platform view of a like statistics block: an icon and text content, a theme, click
 * reporting, and opening a detail Page.
 */
package nl.cyrator.logic.pages.blocks.likeStatistics;

import nl.cyrator.logic.images.Image;
import nl.cyrator.logic.pages.Page;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.likeStatistics.receivers.LikeStatisticsClickReceiver;

public interface LikeStatisticsView extends BlockView {
    void showIcon(Image icon);

    void showContent(String content);

    void applyTheme(LikeStatisticsTheming theming);

    void listenForClick(LikeStatisticsClickReceiver clickReceiver);

    void openDetailPage(Page detailPage);
}
