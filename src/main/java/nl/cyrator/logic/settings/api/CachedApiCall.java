package nl.cyrator.logic.settings.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import nl.cyrator.logic.api.Exceptions.ApiCallFailedException;
import nl.cyrator.logic.api.PostApiCall;
import nl.cyrator.logic.settings.Settings;

/**
 * GETs an API method below base_url and keeps the answer in the cache directory. When the server
 * can't be reached the kept copy is returned; with neither, ApiCallFailedException.
 */
abstract class CachedApiCall implements Callable<String> {
    private final File file;
    private final String method;

    CachedApiCall(File directory, String method) {
        this.file = new File(directory, method + ".json");
        this.method = method;
    }

    @Override
    public String call() throws Exception {
        try {
            String content = PostApiCall.request(Settings.get("base_url") + method, null);
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
            return content;
        } catch (ApiCallFailedException e) {
            if (!file.exists()) {
                throw e;
            }
            return PostApiCall.read(new FileInputStream(file));
        }
    }
}
