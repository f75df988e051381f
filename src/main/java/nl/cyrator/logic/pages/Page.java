/*
 * A serializable page whose only content is its ordered blocks, which create the page's views
 * through BlockCollection.createViews.
 */
package nl.cyrator.logic.pages;

import java.io.Serializable;

import nl.cyrator.logic.pages.blocks.BlockCollection;

public class Page implements Serializable {
    private static final long serialVersionUID = 1L;

    private final BlockCollection blocks;

    public Page(BlockCollection blocks) {
        this.blocks = blocks;
    }

    public BlockCollection getBlocks() {
        return this.blocks;
    }
}
