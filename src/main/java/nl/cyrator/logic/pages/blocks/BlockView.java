package nl.cyrator.logic.pages.blocks;

/**
 * What a block shows on the platform.
 */
public interface BlockView {
}
