/*
 * A view that can be switched into and out of a highlighted look.
 */
package nl.cyrator.logic.pages.blocks.clickable;

public interface HighlightableView {
    void highlight();

    void unhighlight();
}
