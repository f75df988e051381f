/*
 * A marker type for the page context handed down when blocks create views.
 */
package nl.cyrator.logic.pages.contexts;

public interface BaseContext {
}
