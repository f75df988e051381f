/*
 * The serializable content of a link block: where it leads and the child blocks shown inside it,
 * both fixed at construction.
 */
package nl.cyrator.logic.pages.blocks.link;

import java.io.Serializable;

import nl.cyrator.logic.link.Link;
import nl.cyrator.logic.pages.blocks.BlockCollection;

public class LinkData implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Link link;
    private final BlockCollection blocks;

    public LinkData(Link link, BlockCollection blocks) {
        this.link = link;
        this.blocks = blocks;
    }

    public Link getLink() {
        return this.link;
    }

    public BlockCollection getBlocks() {
        return this.blocks;
    }
}
