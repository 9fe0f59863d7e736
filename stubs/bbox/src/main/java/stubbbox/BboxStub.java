/*
 * Stand-in for the Bbox router of the home network (README, Stand-ins): a device, so a plain local server that answers
 * the box's local API under /api/v1 from the state that it keeps (bbox.json), with the speed-test host's download file
 * and upload address.
 */
package stubbbox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Settings (system properties): stub.bbox.port (8254), stub.bbox.data (bbox.json beside the pom). At start it writes
 * target/app.properties: ecm.bbox and ecm.speedtest, the settings that point the app at it instead of the addresses
 * that the code names (the box's LAN address, its remote address, the speed-test host).
 *
 * Besides the box's API, two paths stand for what happens in the home: POST /stub/button presses the box's button
 * (it ends a password recovery) and POST /stub/join (hostname, macaddress, devicetype, link) has a device join the
 * network (it ends a WPS session).
 */
public final class BboxStub implements AutoCloseable {
    private static final String API = "/api/v1";
    private static final long DOWNLOAD_BYTES = 1000L * 1000 * 1000;

    private final Box box;
    private final HttpServer server;

    public BboxStub(Path data, int port) throws IOException {
        box = new Box(data);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The address that the settings name: http://localhost:port. */
    public String address() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir", ".")).toAbsolutePath().normalize();
        Path data = Path.of(System.getProperty("stub.bbox.data", dir.resolve("bbox.json").toString()));
        BboxStub stub = new BboxStub(data, Integer.parseInt(System.getProperty("stub.bbox.port", "8254")));
        String settings = "ecm.bbox=" + stub.address() + "\necm.speedtest=" + stub.address() + "\n";
        Path target = Files.createDirectories(dir.resolve("target"));
        Files.writeString(target.resolve("app.properties"), settings);
        System.out.println("Bbox stand-in: " + stub.address() + ", state from " + data + "\nApp settings ("
                + target.resolve("app.properties") + "):\n" + settings);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = path.equals("/") && method.equals("POST") ? upload(in) : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (method.equals("HEAD")) {
                send(exchange, 200, null, null);
            } else if (path.equals("/fichiers/1000Mo.dat")) {
                download(exchange);
            } else if (path.equals("/") && method.equals("POST")) {
                send(exchange, 200, "text/plain", body);
            } else if (path.startsWith("/stub/")) {
                control(exchange, path, form(body));
            } else if (path.startsWith(API + "/")) {
                api(exchange, method, path.substring(API.length()), query, form(body));
            } else {
                error(exchange, 404, path, "path", "Unknown");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(exchange, 400, exchange.getRequestURI().getPath(), "request", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String method, String path, Map<String, String> query, Map<String, String> form) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        boolean session = box.hasSession(cookie);
        boolean token = box.hasToken(query.get("btoken"));
        String route = method + " " + path;
        switch (route) {
            case "GET /summary": {
                JsonObject summary = new JsonObject();
                summary.addProperty("now", Box.now());
                summary.addProperty("authenticated", session ? 2 : 0);
                summary.add("display", box.object("device").get("display"));
                summary.add("internet", box.object("wan").get("internet"));
                summary.add("wan", box.object("wan"));
                answer(exchange, summary);
                return;
            }
            case "POST /login": {
                long wait = box.loginWait();
                if (wait > 0) {
                    error(exchange, 429, path, "password", String.valueOf(wait));
                    return;
                }
                String id = box.login(form.get("password"));
                if (id == null) {
                    error(exchange, 401, path, "password", "Invalid");
                } else {
                    exchange.getResponseHeaders().add("Set-Cookie", "BBOX_ID=" + id + "; Max-Age=" + Box.COOKIE_SECONDS + "; Path=/");
                    send(exchange, 200, null, null);
                }
                return;
            }
            case "GET /device/token": {
                if (!session) break;
                JsonObject device = new JsonObject();
                device.addProperty("token", box.newToken());
                device.addProperty("now", Box.now());
                device.addProperty("expires", Box.in(Box.TOKEN_SECONDS));
                answer(exchange, wrap("device", device));
                return;
            }
            case "GET /sessioninfo":
                if (!session) break;
                answer(exchange, wrap("session", new JsonObject()));
                return;
            case "GET /device": {
                JsonObject device = box.object("device").deepCopy();
                device.addProperty("now", Box.now());
                answer(exchange, wrap("device", device));
                return;
            }
            case "PUT /device/display":
                if (!session) break;
                box.setLuminosity(Integer.parseInt(form.getOrDefault("luminosity", "100")));
                send(exchange, 200, null, null);
                return;
            case "POST /device/reboot":
                if (!token) break;
                box.reboot();
                send(exchange, 200, null, null);
                return;
            case "POST /change-password":
                if (!token) break;
                if (box.changePassword(form.get("old_password"), form.get("password"))) send(exchange, 200, null, null);
                else error(exchange, 400, path, "old_password", "Invalid");
                return;
            case "POST /password-recovery":
                box.startRecovery();
                send(exchange, 200, null, null);
                return;
            case "GET /password-recovery/verify": {
                String id = box.endRecovery();
                if (id != null) {
                    exchange.getResponseHeaders().add("Set-Cookie", "BBOX_ID=" + id + "; Max-Age=" + Box.COOKIE_SECONDS + "; Path=/");
                    send(exchange, 200, null, null);
                } else {
                    JsonObject expire = new JsonObject();
                    expire.addProperty("method", "button");
                    expire.addProperty("expires", Math.max(0, box.recoveryLeft()));
                    answer(exchange, expire);
                }
                return;
            }
            case "POST /reset-password":
                if (!token) break;
                box.setPassword(form.get("password"));
                send(exchange, 200, null, null);
                return;
            case "GET /wan/ip":
                answer(exchange, wrap("wan", box.object("wan")));
                return;
            case "GET /services": {
                JsonObject admin = box.object("remote").getAsJsonObject("admin").deepCopy();
                admin.add("ip", box.object("wan").getAsJsonObject("ip").get("address"));
                JsonObject remote = wrap("admin", admin);
                JsonObject services = wrap("remote", remote);
                services.addProperty("now", Box.now());
                answer(exchange, wrap("services", services));
                return;
            }
            case "PUT /remote/admin":
                if (!session) break;
                if (box.setRemoteAccess("1".equals(form.get("enable")))) send(exchange, 200, null, null);
                else error(exchange, 403, path, "enable", "Not activable");
                return;
            case "GET /nat/dmz":
                answer(exchange, wrap("nat", wrap("dmz", box.object("nat").get("dmz"))));
                return;
            case "GET /nat/rules": {
                JsonObject nat = new JsonObject();
                nat.add("enable", box.object("nat").get("enable"));
                nat.add("rules", box.object("nat").get("rules"));
                answer(exchange, wrap("nat", nat));
                return;
            }
            case "GET /wireless": {
                if (!token) break;
                answer(exchange, wrap("wireless", box.object("wireless")));
                return;
            }
            case "PUT /wireless/24":
            case "PUT /wireless/5":
                if (!session) break;
                if (box.setWireless(path.substring(10), form.get("ssid"), form.get("passphrase"))) send(exchange, 200, null, null);
                else error(exchange, 400, path, "passphrase", "Invalid");
                return;
            case "POST /wireless/wps":
                if (!token) break;
                box.startWps();
                send(exchange, 200, null, null);
                return;
            case "GET /wireless/wps":
                answer(exchange, wrap("wps", box.wps()));
                return;
            case "GET /hosts": {
                JsonObject hosts = new JsonObject();
                hosts.add("list", box.hosts());
                answer(exchange, wrap("hosts", hosts));
                return;
            }
            case "GET /hosts/me": {
                JsonObject me = box.me(exchange.getRemoteAddress().getAddress().getHostAddress());
                if (me == null) error(exchange, 404, path, "host", "Unknown");
                else answer(exchange, wrap("host", me));
                return;
            }
            case "GET /iptv": {
                JsonObject tv = new JsonObject();
                tv.addProperty("now", Box.now());
                tv.add("iptv", box.data.get("iptv"));
                answer(exchange, tv);
                return;
            }
            case "GET /repeater":
                answer(exchange, wrap("devices", box.object("repeaters")));
                return;
            case "GET /wireless/repeater":
                answer(exchange, box.object("stations"));
                return;
            case "GET /parentalcontrol":
            case "GET /parentalcontrol/scheduler":
                if (!session) break;
                answer(exchange, wrap("parentalcontrol", wrap("scheduler", box.scheduler("parentalcontrol"))));
                return;
            case "PUT /parentalcontrol":
                if (!session) break;
                box.enableScheduler("parentalcontrol", "1".equals(form.get("enable")));
                send(exchange, 200, null, null);
                return;
            case "PUT /parentalcontrol/hosts":
                if (!session) break;
                if (box.restrict(form.get("macaddress"), "1".equals(form.get("enable")))) send(exchange, 200, null, null);
                else error(exchange, 404, path, "macaddress", "Unknown");
                return;
            case "POST /parentalcontrol/scheduler":
            case "POST /wireless/scheduler": {
                if (!session) break;
                String key = path.startsWith("/wireless") ? "wirelessscheduler" : "parentalcontrol";
                if (box.setRule(key, Integer.parseInt(form.getOrDefault("enable", "0")), form.get("start"), form.get("end"))) send(exchange, 200, null, null);
                else error(exchange, 400, path, "start", "Invalid");
                return;
            }
            case "GET /wireless/scheduler":
                if (!session) break;
                answer(exchange, wrap("wireless", wrap("scheduler", box.scheduler("wirelessscheduler"))));
                return;
            case "PUT /wireless/scheduler":
                if (!session) break;
                box.enableScheduler("wirelessscheduler", "1".equals(form.get("enable")));
                send(exchange, 200, null, null);
                return;
            default:
                error(exchange, 404, path, "path", "Unknown");
                return;
        }
        error(exchange, 401, path, session ? "btoken" : "session", "Unauthorized");
    }

    private void control(HttpExchange exchange, String path, Map<String, String> form) throws IOException {
        if (path.equals("/stub/button")) {
            if (box.pressButton()) send(exchange, 200, null, null);
            else error(exchange, 409, path, "recovery", "None");
        } else if (path.equals("/stub/join")) {
            JsonObject host = box.join(form.getOrDefault("hostname", "Appareil"), form.getOrDefault("macaddress", "02:00:00:00:00:01"),
                    form.getOrDefault("devicetype", "Device"), form.getOrDefault("link", "Wifi 5"));
            answer(exchange, wrap("host", host));
        } else {
            error(exchange, 404, path, "path", "Unknown");
        }
    }

    /** The speed-test file: as many bytes as the client reads, up to its size. */
    private static void download(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, DOWNLOAD_BYTES);
        byte[] block = new byte[64 * 1024];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long sent = 0; sent < DOWNLOAD_BYTES; sent += block.length) out.write(block);
        } catch (IOException closedByClient) {
            // The client stops reading when its measure ends.
        }
    }

    /** The speed-test upload: the bytes are counted and dropped. */
    private static String upload(InputStream in) throws IOException {
        long count = 0;
        byte[] block = new byte[64 * 1024];
        try {
            for (int n; (n = in.read(block)) != -1; ) count += n;
        } catch (IOException closedByClient) {
            // The client stops writing when its measure ends.
        }
        return String.valueOf(count);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /** The box answers a JSON array that holds one object. */
    private static void answer(HttpExchange exchange, JsonObject value) throws IOException {
        JsonArray array = new JsonArray();
        array.add(value);
        send(exchange, 200, "application/json; charset=utf-8", array.toString());
    }

    private static void error(HttpExchange exchange, int status, String domain, String name, String reason) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("name", name);
        error.addProperty("reason", reason);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject exception = new JsonObject();
        exception.addProperty("domain", domain);
        exception.addProperty("code", String.valueOf(status));
        exception.add("errors", errors);
        send(exchange, status, "application/json; charset=utf-8", wrap("exception", exception).toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isBlank()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
