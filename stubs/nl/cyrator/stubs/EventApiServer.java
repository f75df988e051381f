/*
 * Stand-in for the event's API server, on 127.0.0.1. Under /api/events/{event}/versions/{version}/
 * it serves "settings" and "language" from the JSON files it is started with, and
 * "generateLoginToken"; /apns/apns.php keeps each device registration. Runs and tests point the
 * app at it with the root_url and apns_url system properties.
 */
package nl.cyrator.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class EventApiServer {
    private static final Pattern API = Pattern.compile("/api/events/[^/]+/versions/([^/]+)/(settings|language|generateLoginToken)");

    private final HttpServer server;
    private final File settings;
    private final File language;
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();

    public EventApiServer(File settings, File language) throws IOException {
        this.settings = settings;
        this.language = language;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public String apnsUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apns/apns.php";
    }

    /**
     * The device registrations received, each as its form fields.
     */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> parameters = parse(exchange.getRequestURI().getRawQuery());
        parameters.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Matcher api = API.matcher(path);
        if (path.equals("/apns/apns.php")) {
            registrations.add(parameters);
            answer(exchange, 200, "OK");
        } else if (!api.matches()) {
            answer(exchange, 404, "Not found");
        } else if (api.group(2).equals("settings")) {
            answer(exchange, 200, new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8));
        } else if (api.group(2).equals("language")) {
            answer(exchange, 200, new String(Files.readAllBytes(language.toPath()), StandardCharsets.UTF_8));
        } else if (parameters.containsKey("guestId")) {
            JSONObject token = new JSONObject(new HashMap<String, Object>(Map.of("error", false,
                    "token", UUID.randomUUID().toString(), "version", api.group(1), "guestId", parameters.get("guestId"))));
            answer(exchange, 200, token.toString());
        } else {
            answer(exchange, 200, "{\"error\":true}");
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
