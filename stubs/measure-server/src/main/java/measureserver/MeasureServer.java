/*
 * Stand-in for the measurement SDK's backend (README, Stand-ins). Its registration gives the agent the DQA id that is the
 * SDK's licence, so, as a licence server's stand-in, it refuses every agent; the configuration, the messages and the KPI
 * uploads, which only a registered agent gets, are refused too. Trace files are kept on disk as they come. The IP
 * address service tells the caller its address as this server sees it.
 */
package measureserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings (system properties): stub.host (localhost), stub.port (8460). Traces are kept under
 * target/uploads/&lt;dqaId&gt;/. At start it writes
 * target/app.properties: equalone.baseUrl, the address that the SDK's equalone_config names.
 */
public final class MeasureServer {
    private final Path uploads;
    private final AtomicInteger uploadCount = new AtomicInteger();

    public MeasureServer(Path target) {
        this.uploads = target.resolve("uploads");
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir", ".")).toAbsolutePath().normalize();
        String host = System.getProperty("stub.host", "localhost");
        int port = Integer.parseInt(System.getProperty("stub.port", "8460"));
        Path target = Files.createDirectories(dir.resolve("target"));
        String baseUrl = "http://" + host + ":" + port;
        MeasureServer server = new MeasureServer(target);
        start(server, port);
        Files.writeString(target.resolve("app.properties"), "equalone.baseUrl=" + baseUrl + "\n");
        System.out.println("Measurement backend's stand-in: " + baseUrl);
    }

    public static HttpServer start(MeasureServer server, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return http;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(400, 6000, String.valueOf(e.getMessage()));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        if (reply.errorCode != null) {
            exchange.getResponseHeaders().set("X-V3D-Error-Code", String.valueOf(reply.errorCode));
            exchange.getResponseHeaders().set("X-V3D-Error-Message", reply.body);
        }
        byte[] body = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = form(body);
        if (exchange.getRequestMethod().equals("GET") && path.equals("/ws/6/ip")) {
            return ipAddress(form(exchange.getRequestURI().getRawQuery()), exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        if (!exchange.getRequestMethod().equals("POST") || !path.startsWith("/ws/6/")) {
            return Reply.error(404, 6000, "Unknown service " + path);
        }
        switch (path.substring(6)) {
            case "customer": return register(form);
            case "configuration":
            case "message":
            case "kpi": return unknownAgent(form);
            case "trace": return trace(form, body);
            default: return Reply.error(404, 6000, "Unknown service " + path);
        }
    }

    /**
     * Registration gives the agent its DQA id, which is the SDK's licence: as the stand-in of a licence server, this one
     * refuses every agent, whatever its folder, coupon or token.
     */
    Reply register(Map<String, String> form) {
        return Reply.error(403, 6003, "Registration refused: the licence server's stand-in licenses no agent (folder " + form.get("folder") + ")");
    }

    /** The campaign's configuration, the agent's messages and the KPI uploads: only for a registered agent, and none is. */
    Reply unknownAgent(Map<String, String> form) {
        return Reply.error(403, 6004, "Unknown agent " + form.get("dqaId"));
    }

    /**
     * The IP address service: the caller's public address ("ip") when the query asks for it (ip=true). The internet
     * service provider ("isp") is not known here, so the answer never names one.
     */
    Reply ipAddress(Map<String, String> query, String callerAddress) {
        return Reply.json("true".equals(query.get("ip")) ? "{\"ip\":\"" + callerAddress + "\"}" : "{}");
    }

    /** A trace or log file: kept as it came. */
    Reply trace(Map<String, String> form, String body) throws IOException {
        String dqaId = form.getOrDefault("dqaId", "unregistered").replaceAll("[^\\w-]", "_");
        Path dir = Files.createDirectories(uploads.resolve(dqaId));
        Files.writeString(dir.resolve(uploadCount.incrementAndGet() + "-trace.txt"), body);
        return Reply.text("OK");
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isBlank()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** One answer: an error carries the SDK's error headers. */
    static final class Reply {
        final int status;
        final String type;
        final String body;
        final Integer errorCode;

        private Reply(int status, String type, String body, Integer errorCode) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.errorCode = errorCode;
        }

        static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body, null);
        }

        static Reply json(String body) {
            return new Reply(200, "application/json; charset=utf-8", body, null);
        }

        static Reply error(int status, int code, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message, code);
        }
    }
}
