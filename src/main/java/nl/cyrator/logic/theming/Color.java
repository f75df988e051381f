package nl.cyrator.logic.theming;

/**
 * The platform's color; the logic layer only hands it on.
 */
public interface Color {
}
