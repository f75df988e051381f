/*
 * A list row whose content is built from its blocks each time createContent is called.
 */
package nl.cyrator.logic.pages.blocks.searchableList;

import nl.cyrator.logic.messagebus.MessageBus;
import nl.cyrator.logic.pages.blocks.BlockCollection;
import nl.cyrator.logic.pages.blocks.BlockView;
import nl.cyrator.logic.pages.blocks.ThreadHandler;
import nl.cyrator.logic.pages.blocks.ViewFactoryFactory;
import nl.cyrator.logic.pages.contexts.BaseContext;

/**
 * One row of a searchable list, made of blocks.
 */
public class SearchableListItem {
    private final BlockCollection blocks;

    public SearchableListItem(BlockCollection blocks) {
        this.blocks = blocks;
    }

    public BlockView[] createContent(ThreadHandler threadHandler, ViewFactoryFactory viewFactoryFactory, BaseContext context, MessageBus messageBus) {
        // New views are made on every call, in block order; a row with no blocks gives an array of
        // length zero.
        return blocks.createViews(threadHandler, viewFactoryFactory, context, messageBus).toArray(new BlockView[0]);
    }
}
