/*
 * Sends form-encoded POSTs to the server and wraps the returned body. call copies the post
 * parameters, adds the current guest's id, and resolves the url against the base_url setting
 * unless the method is already absolute. It then appends the get parameters as a query string and
 * passes everything to request. request and read are also used directly for plain GETs, and any
 * I/O failure or non-2xx status surfaces as ApiCallFailedException.
 */
package nl.cyrator.logic.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import nl.cyrator.logic.InvitadoApplication;
import nl.cyrator.logic.api.Exceptions.ApiCallFailedException;
import nl.cyrator.logic.guests.Guest;
import nl.cyrator.logic.settings.Settings;

/**
 * POSTs to an API method below base_url (or to an absolute url), with the signed-in guest's id.
 */
public class PostApiCall {
    private final String method;
    private final ApiParameters get;
    private final ApiParameters post;

    public PostApiCall(String method, ApiParameters get, ApiParameters post) {
        this.method = method;
        this.get = get;
        this.post = post;
    }

    public Response call() throws ApiCallFailedException {
        // Works on a copy, so adding guestId never changes the caller's parameters between calls.
        ApiParameters post = new ApiParameters();
        post.putAll(this.post);
        Guest guest = InvitadoApplication.getInstance().getGuest();
        if (guest != null) {
            // An existing guestId entry is overwritten by the signed-in guest's id but keeps its
            // place in the insertion order.
            post.put("guestId", guest.getId());
        }
        // A method containing "://" becomes the whole url; otherwise it is appended to base_url
        // with nothing in between, so base_url "x/" and method "pages" give "x/pages".
        String url = method.contains("://") ? method : Settings.get("base_url") + method;
        if (!get.isEmpty()) {
            url += "?" + encode(get);
        }
        return new Response(request(url, encode(post)));
    }

    /**
     * GETs the url when body is null, else POSTs the form-encoded body. A failed connection or an
     * answer other than 2xx throws.
     */
    public static String request(String url, String body) throws ApiCallFailedException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Integer division groups status codes by hundreds: 200 and 204 give 2 and pass, while
            // 304 gives 3 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new ApiCallFailedException();
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            throw new ApiCallFailedException();
        }
    }

    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 only at end of stream, so the loop copies up to 4096 bytes at a time
        // until then.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static String encode(ApiParameters parameters) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                // A detail the device does not have is sent empty.
                String value = parameter.getValue() == null ? "" : parameter.getValue();
                // Keys and values are URL-encoded as UTF-8, so a space becomes "+" and "&" becomes
                // "%26", and the pairs stay separable.
                encoded.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform has UTF-8.
            throw new IllegalStateException(e);
        }
        return encoded.toString();
    }

    public static class Response {
        private final String content;

        Response(String content) {
            this.content = content;
        }

        public String getContent() {
            return this.content;
        }
    }
}
