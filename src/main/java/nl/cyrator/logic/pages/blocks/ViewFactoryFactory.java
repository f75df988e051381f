package nl.cyrator.logic.pages.blocks;

import nl.cyrator.logic.pages.blocks.link.LinkView;

/**
 * Makes the platform's view for each block type.
 */
public interface ViewFactoryFactory {
    LinkView createLinkView();
}
