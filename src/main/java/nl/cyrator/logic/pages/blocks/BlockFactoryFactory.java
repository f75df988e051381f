package nl.cyrator.logic.pages.blocks;

import nl.cyrator.logic.pages.blocks.link.LinkBlockFactory;
import nl.cyrator.logic.pages.blocks.link.LinkDependencies;

/**
 * Knows the factory for each block type.
 */
public class BlockFactoryFactory {
    /**
     * Returns null for a type it does not know.
     */
    public BlockFactory create(String type) {
        if ("link".equals(type)) {
            return new LinkBlockFactory(new LinkDependencies(this));
        }
        return null;
    }
}
