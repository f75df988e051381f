/*
 * The platform view of a link block: it shows its children's views, can be highlighted, passes
 * touches to a LinkTouchReceiver and opens a Link.
 */
package nl.cyrator.logic.pages.blocks.link;

import nl.cyrator.logic.link.Link;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.BlockViewCollection;
import nl.cyrator.logic.pages.blocks.clickable.HighlightableView;
import nl.cyrator.logic.pages.blocks.link.receivers.LinkTouchReceiver;

public interface LinkView extends BlockView, HighlightableView {
    void showBlocks(BlockViewCollection blockViews);

    void listenForClick(LinkTouchReceiver linkTouchReceiver);

    void openLink(Link link);
}
