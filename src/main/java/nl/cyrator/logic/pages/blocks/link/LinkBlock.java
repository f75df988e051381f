/*
 * A block that wraps child blocks in a tappable link. createView asks the factory for a link view
 * and fills it with views made recursively from the child blocks. It then attaches a touch
 * receiver that holds both the view and the link.
 */
package nl.cyrator.logic.pages.blocks.link;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.blocks.Block;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.ThreadHandler;
import nl.cyrator.logic.pages.blocks.ViewFactoryFactory;
import nl.cyrator.logic.pages.blocks.link.receivers.LinkTouchReceiver;
import nl.cyrator.logic.pages.contexts.BaseContext;

public class LinkBlock implements Block {
    private final LinkData data;
    private final String eventname;

    public LinkBlock(LinkData data, String eventname) {
        this.data = data;
        this.eventname = eventname;
    }

    /**
     * The link's view, holding the views of its child blocks.
     */
    @Override
    public BlockView createView(ThreadHandler threadHandler, ViewFactoryFactory viewFactoryFactory, BaseContext context, MessageBus messageBus) {
        LinkView view = viewFactoryFactory.createLinkView();
        // Children get the same thread handler, factory, context and bus, so nested links are
        // built the same way.
        view.showBlocks(data.getBlocks().createViews(threadHandler, viewFactoryFactory, context, messageBus));
        view.listenForClick(new LinkTouchReceiver(view, data.getLink()));
        return view;
    }
}
