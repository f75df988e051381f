/*
 * A marker type passed along when blocks create their views; it declares nothing.
 */
package nl.cyrator.logic.pages.blocks;

public interface ThreadHandler {
}
