// Stand-in for the interaction SDK's runtime server (README, Stand-ins).
package interactionserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the interaction SDK's runtime server (JDK only), over HTTPS: the SDK takes no other thinstance.
 *
 * <p>Touchpoints and what they answer for an interaction path are set through
 * {@code PUT /admin/sites/{siteKey}/interactions?path=/p&capture=name:element&tap=id:element} (the body is the
 * optimization's JSON asset, none when empty; each {@code capture} is a capture point, the value of the screen element
 * at that element path sent as the property of that name; each {@code tap} a capture activity point, a tap on that
 * element sent as that activity). {@code POST|PUT /one/rt/interaction[/delayed]?sitekey=..&tid=..} resolves the
 * touchpoint by the site key (404 when it is unknown), reads the interaction's {@code uri} from the body (400 when it
 * is missing), keeps the caller's tid or hands out a new one, and answers with the tid and, for an interaction sent
 * now, the optimization and capture points set for the uri's path (404 when the touchpoint has none for it).
 * {@code GET /one/rt/js/interaction-map?siteKey=..} answers the touchpoint's interaction paths (as patterns) with
 * their tag ({@code ETag}; 304 when the caller's {@code If-None-Match} is still that tag).
 */
public final class InteractionServer {
    private static final Pattern URI_FIELD = Pattern.compile("\"uri\"\\s*:\\s*\"([^\"]*)\"");
    private static final String STORE_PASSWORD = "stubstore";

    /** What is set for an interaction path: its optimization asset and its capture and tap points. */
    private record Answer(String asset, List<String> captures, List<String> taps) {
    }

    /** Site key to (interaction path to its answer). */
    private final Map<String, Map<String, Answer>> sites = new ConcurrentHashMap<>();
    /** Each interaction call received: its method, path and body. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    public InteractionServer(int port, Path keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/admin/sites/", this::configure);
        server.createContext("/one/rt/interaction", this::interaction);
        server.createContext("/one/rt/js/interaction-map", this::interactionMap);
    }

    /** A self-signed certificate for localhost in the folder, made once with the JDK's keytool. */
    public static Path keyStore(Path dir) throws IOException, InterruptedException {
        Path keyStore = dir.resolve("stub.p12");
        if (!Files.exists(keyStore)) {
            Files.createDirectories(dir);
            String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD).inheritIO().start();
            if (p.waitFor() != 0) throw new IOException("keytool failed");
        }
        return keyStore;
    }

    /** The system properties that make the app trust a server of this key store. */
    public static String appSettings(Path keyStore) {
        return "javax.net.ssl.trustStore=" + keyStore + "\njavax.net.ssl.trustStorePassword=" + STORE_PASSWORD
                + "\njavax.net.ssl.trustStoreType=PKCS12\n";
    }

    public static void main(String[] args) throws Exception {
        Path target = Path.of(System.getProperty("stub.dir", "."), "target").toAbsolutePath().normalize();
        // -Dstub.keystore= another stand-in's certificate (stubs/server's target/stub.p12), so that the app trusts both.
        String shared = System.getProperty("stub.keystore");
        Path keyStore = shared != null ? Path.of(shared) : keyStore(target);
        InteractionServer server = new InteractionServer(Integer.getInteger("stub.port", 8470), keyStore);
        server.start();
        Files.createDirectories(target);
        String settings = appSettings(keyStore);
        Files.writeString(target.resolve("app.properties"), settings);
        System.out.println("Interaction server's stand-in on " + server.baseUrl() + " (HTTPS), the thinstance to configure"
                + "\nApp settings (" + target.resolve("app.properties") + "):\n" + settings);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Each interaction call received so far: its method, path and body. */
    public List<String> received() {
        return received;
    }

    /** The base URL to give the SDK as its thinstance. */
    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    private void configure(HttpExchange exchange) throws IOException {
        String siteKey = exchange.getRequestURI().getPath().substring("/admin/sites/".length()).split("/")[0];
        Map<String, List<String>> query = query(exchange);
        String path = first(query, "path");
        if (!"PUT".equals(exchange.getRequestMethod()) || siteKey.isEmpty() || path == null) {
            send(exchange, 400, "{}");
            return;
        }
        String asset = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        sites.computeIfAbsent(siteKey, k -> new ConcurrentHashMap<>())
                .put(path, new Answer(asset, query.getOrDefault("capture", List.of()), query.getOrDefault("tap", List.of())));
        send(exchange, 204, null);
    }

    private void interactionMap(HttpExchange exchange) throws IOException {
        Map<String, Answer> touchpoint = sites.get(String.valueOf(first(query(exchange), "siteKey")));
        if (touchpoint == null) {
            send(exchange, 404, error(404, "Touchpoint cannot be resolved. URI nor response code available for touchpoint resolution."));
            return;
        }
        List<String> paths = new ArrayList<>();
        for (String path : new TreeSet<>(touchpoint.keySet())) {
            paths.add(quote(Pattern.quote(path)));
        }
        String map = "{\"interactions\":[" + String.join(",", paths) + "],\"statusCode\":\"200\"}";
        // The map's tag: the SDK keeps a map only with one, and asks again with it (304 while unchanged).
        String tag = '"' + Integer.toHexString(map.hashCode()) + '"';
        exchange.getResponseHeaders().set("ETag", tag);
        send(exchange, tag.equals(exchange.getRequestHeaders().getFirst("If-None-Match")) ? 304 : 200, map);
    }

    private void interaction(HttpExchange exchange) throws IOException {
        Map<String, List<String>> query = query(exchange);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body;
        System.out.println("Interaction server: " + call);
        received.add(call);
        Map<String, Answer> touchpoint = sites.get(String.valueOf(first(query, "sitekey")));
        if (touchpoint == null) {
            send(exchange, 404, error(404, "Touchpoint cannot be resolved. URI nor response code available for touchpoint resolution."));
            return;
        }
        Matcher uri = URI_FIELD.matcher(body);
        if (!uri.find()) {
            send(exchange, 400, error(400, "Invalid parameter, empty or bad data in request"));
            return;
        }
        String path = URI.create(uri.group(1)).getPath();
        Answer answer = touchpoint.get(path);
        if (answer == null) {
            send(exchange, 404, error(404, "Interaction " + path + " is not known to the touchpoint"));
            return;
        }
        String tid = first(query, "tid");
        if (tid == null || tid.isEmpty()) {
            tid = UUID.randomUUID().toString();
        }
        StringBuilder json = new StringBuilder("{\"tid\":").append(quote(tid));
        if ("POST".equals(exchange.getRequestMethod()) && !exchange.getRequestURI().getPath().endsWith("/delayed")) {
            json.append(",\"optimizations\":[");
            if (!answer.asset().isEmpty()) {
                json.append("{\"path\":").append(quote(path))
                        .append(",\"data\":").append(quote(Base64.getEncoder().encodeToString(answer.asset().getBytes(StandardCharsets.UTF_8))))
                        .append(",\"dataMimeType\":\"application/json\",\"directives\":\"REPLACE\",\"responseId\":")
                        .append(quote(UUID.randomUUID().toString())).append('}');
            }
            json.append("],\"captures\":").append(points(answer.captures())).append(",\"trackers\":").append(points(answer.taps()));
        }
        send(exchange, 200, json.append(",\"statusCode\":200}").toString());
    }

    /** Points given as id:element path, as the answer's objects of id and path. */
    private static String points(List<String> points) {
        List<String> objects = new ArrayList<>();
        for (String point : points) {
            int colon = point.indexOf(':');
            objects.add("{\"id\":" + quote(point.substring(0, Math.max(colon, 0))) + ",\"path\":" + quote(point.substring(colon + 1)) + "}");
        }
        return "[" + String.join(",", objects) + "]";
    }

    private static String error(int code, String message) {
        return "{\"statusMessage\":" + quote(message) + ",\"statusCode\":" + code + "}";
    }

    private static Map<String, List<String>> query(HttpExchange exchange) {
        Map<String, List<String>> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> values = query.get(name);
        return values == null ? null : values.get(0);
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, code == 304 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (code != 304) out.write(bytes);
        }
    }
}
