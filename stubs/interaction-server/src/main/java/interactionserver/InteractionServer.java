// Stand-in for the interaction SDK's runtime server (README, Stand-ins).
package interactionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the interaction SDK's runtime server (JDK only).
 *
 * <p>Touchpoints and their optimizations are set through {@code PUT /admin/sites/{siteKey}/interactions?path=/p}
 * (the body is the optimization's JSON asset). {@code POST|PUT /one/rt/interaction[/delayed]?sitekey=..&tid=..}
 * resolves the touchpoint by the site key (404 when it is unknown), reads the interaction's {@code uri} from the
 * body (400 when it is missing), keeps the caller's tid or hands out a new one, and answers with the tid and, for
 * an interaction sent now, the optimizations set for the uri's path (404 when the touchpoint has none for it).
 */
public final class InteractionServer {
    private static final Pattern URI_FIELD = Pattern.compile("\"uri\"\\s*:\\s*\"([^\"]*)\"");

    /** Site key to (interaction path to optimization asset). */
    private final Map<String, Map<String, String>> sites = new ConcurrentHashMap<>();
    private final HttpServer server;

    public InteractionServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/admin/sites/", this::configure);
        server.createContext("/one/rt/interaction", this::interaction);
    }

    public static void main(String[] args) throws IOException {
        InteractionServer server = new InteractionServer(Integer.getInteger("stub.port", 8470));
        server.start();
        System.out.println("Interaction server on " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the SDK as its thinstance. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void configure(HttpExchange exchange) throws IOException {
        String siteKey = exchange.getRequestURI().getPath().substring("/admin/sites/".length()).split("/")[0];
        String path = query(exchange).get("path");
        if (!"PUT".equals(exchange.getRequestMethod()) || siteKey.isEmpty() || path == null) {
            send(exchange, 400, "{}");
            return;
        }
        String asset = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        sites.computeIfAbsent(siteKey, k -> new ConcurrentHashMap<>()).put(path, asset);
        send(exchange, 204, null);
    }

    private void interaction(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        Map<String, String> touchpoint = sites.get(query.getOrDefault("sitekey", ""));
        if (touchpoint == null) {
            send(exchange, 404, error(404, "Touchpoint cannot be resolved. URI nor response code available for touchpoint resolution."));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher uri = URI_FIELD.matcher(body);
        if (!uri.find()) {
            send(exchange, 400, error(400, "Invalid parameter, empty or bad data in request"));
            return;
        }
        String path = URI.create(uri.group(1)).getPath();
        String asset = touchpoint.get(path);
        if (asset == null) {
            send(exchange, 404, error(404, "Interaction " + path + " is not known to the touchpoint"));
            return;
        }
        String tid = query.get("tid");
        if (tid == null || tid.isEmpty()) {
            tid = UUID.randomUUID().toString();
        }
        boolean now = "POST".equals(exchange.getRequestMethod()) && !exchange.getRequestURI().getPath().endsWith("/delayed");
        StringBuilder json = new StringBuilder("{\"tid\":").append(quote(tid)).append(",\"optimizations\":[");
        if (now) {
            json.append("{\"path\":").append(quote(path))
                    .append(",\"data\":").append(quote(Base64.getEncoder().encodeToString(asset.getBytes(StandardCharsets.UTF_8))))
                    .append(",\"dataMimeType\":\"application/json\",\"directives\":\"REPLACE\",\"responseId\":")
                    .append(quote(UUID.randomUUID().toString())).append('}');
        }
        send(exchange, 200, json.append("],\"statusCode\":200}").toString());
    }

    private static String error(int code, String message) {
        return "{\"statusMessage\":" + quote(message) + ",\"statusCode\":" + code + "}";
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
