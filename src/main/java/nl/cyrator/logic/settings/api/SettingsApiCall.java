/*
 * Fetches the settings method and caches it as settings.json in the given directory.
 */
package nl.cyrator.logic.settings.api;

import java.io.File;

public class SettingsApiCall extends CachedApiCall {
    public SettingsApiCall(File directory) {
        super(directory, "settings");
    }
}
