package nl.cyrator.logic.theming;

/**
 * The platform's font; the logic layer only hands it on.
 */
public interface Font {
}
