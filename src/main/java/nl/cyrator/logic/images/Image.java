package nl.cyrator.logic.images;

/**
 * The platform's image; the logic layer only hands it on.
 */
public interface Image {
}
