/*
 * Fetches the language method and caches it as language.json in the given directory.
 */
package nl.cyrator.logic.settings.api;

import java.io.File;

public class LanguageApiCall extends CachedApiCall {
    public LanguageApiCall(File directory) {
        super(directory, "language");
    }
}
