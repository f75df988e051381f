/*
 * An ordered list of block views, one for each block of a collection.
 */
package nl.cyrator.logic.pages.blocks;

import java.util.ArrayList;

public class BlockViewCollection extends ArrayList<BlockView> {
    private static final long serialVersionUID = 1L;
}
