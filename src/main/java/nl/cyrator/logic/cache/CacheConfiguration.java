/*
 * Wraps the one directory for cached API responses; it is fixed at construction and only read
 * afterwards.
 */
package nl.cyrator.logic.cache;

import java.io.File;

/**
 * Where API responses are cached.
 */
public class CacheConfiguration {
    private final File directory;

    public CacheConfiguration(File directory) {
        this.directory = directory;
    }

    public File directory() {
        return this.directory;
    }
}
