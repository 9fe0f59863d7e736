/*
 * Stand-in for the measurement SDK's backend (README, Stand-ins): the agent registration that gives out the DQA id, the
 * campaign configuration computed from campaigns.json, and the KPI and trace uploads, kept on disk. Registration is the
 * SDK's licence: only the folders of campaigns.json (and their coupons) are registered, with no key to get around it.
 */
package measureserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings (system properties): stub.host (localhost), stub.port (8460), stub.data (campaigns.json beside the pom).
 * Registered agents are kept in target/agents.json, uploads under target/uploads/&lt;dqaId&gt;/. At start it writes
 * target/app.properties: equalone.baseUrl, the address that the SDK's equalone_config names.
 */
public final class MeasureServer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final JsonObject folders;
    private final Path agentsFile;
    private final Path uploads;
    private final String baseUrl;
    private final JsonObject agents;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger uploadCount = new AtomicInteger();

    MeasureServer(JsonObject campaigns, Path target, String baseUrl) throws IOException {
        this.folders = campaigns.getAsJsonObject("folders");
        this.agentsFile = target.resolve("agents.json");
        this.uploads = target.resolve("uploads");
        this.baseUrl = baseUrl;
        this.agents = Files.exists(agentsFile) ? JsonParser.parseString(Files.readString(agentsFile)).getAsJsonObject() : new JsonObject();
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir", ".")).toAbsolutePath().normalize();
        String host = System.getProperty("stub.host", "localhost");
        int port = Integer.parseInt(System.getProperty("stub.port", "8460"));
        Path data = Path.of(System.getProperty("stub.data", dir.resolve("campaigns.json").toString()));
        Path target = Files.createDirectories(dir.resolve("target"));
        String baseUrl = "http://" + host + ":" + port;
        MeasureServer server = new MeasureServer(JsonParser.parseString(Files.readString(data)).getAsJsonObject(), target, baseUrl);
        start(server, port);
        Files.writeString(target.resolve("app.properties"), "equalone.baseUrl=" + baseUrl + "\n");
        System.out.println("Measurement backend's stand-in: " + baseUrl + ", campaigns from " + data);
    }

    static HttpServer start(MeasureServer server, int port) throws IOException {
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
        if (!exchange.getRequestMethod().equals("POST") || !path.startsWith("/ws/6/")) {
            return Reply.error(404, 6000, "Unknown service " + path);
        }
        switch (path.substring(6)) {
            case "customer": return register(form);
            case "configuration": return configuration(form);
            case "kpi": return kpi(form);
            case "trace": return trace(form, body);
            default: return Reply.error(404, 6000, "Unknown service " + path);
        }
    }

    /** Registration: a known folder (and a known coupon, when one is given) gets a DQA id, the same one again for its token. */
    synchronized Reply register(Map<String, String> form) throws IOException {
        String folder = form.get("folder");
        JsonObject campaign = folder == null ? null : folders.getAsJsonObject(folder);
        if (campaign == null) return Reply.error(403, 6003, "Unknown folder " + folder);
        String coupon = form.get("couponCode");
        if (coupon != null && !coupon.isEmpty() && !contains(campaign.getAsJsonArray("coupons"), coupon)) {
            return Reply.error(403, 6005, "Unknown coupon " + coupon);
        }
        String dqaId = null;
        for (String previous : new String[]{form.get("token"), form.get("rebuiltToken")}) {
            JsonObject agent = previous == null ? null : agents.getAsJsonObject(previous);
            if (agent != null && folder.equals(agent.get("folder").getAsString())) dqaId = previous;
        }
        if (dqaId == null) {
            byte[] id = new byte[16];
            random.nextBytes(id);
            dqaId = HexFormat.of().formatHex(id);
        }
        JsonObject agent = new JsonObject();
        agent.addProperty("folder", folder);
        for (String field : new String[]{"manufacturer", "model", "os", "osVersion", "multiApp", "couponCode"}) {
            if (form.get(field) != null) agent.addProperty(field, form.get(field));
        }
        agent.addProperty("registeredAt", System.currentTimeMillis());
        agents.add(dqaId, agent);
        Files.writeString(agentsFile, GSON.toJson(agents));
        JsonObject out = new JsonObject();
        out.addProperty("dqaId", dqaId);
        out.addProperty("server", baseUrl);
        return Reply.json(out);
    }

    /** The campaign's configuration for a registered agent, in the SDK's format (response.configuration). */
    Reply configuration(Map<String, String> form) {
        JsonObject agent = agent(form);
        if (agent == null) return Reply.error(403, 6004, "Unknown agent " + form.get("dqaId"));
        JsonObject campaign = folders.getAsJsonObject(agent.get("folder").getAsString());
        JsonObject configuration = new JsonObject();
        configuration.addProperty("version", Long.parseLong(form.getOrDefault("configurationVersion", "25")));
        configuration.addProperty("campaignid", campaign.get("campaignId").getAsInt());
        JsonObject license = new JsonObject();
        license.addProperty("licenseactive", campaign.get("licenseActive").getAsBoolean());
        configuration.add("license", license);
        configuration.addProperty("licensestateidle", campaign.get("licenseStateIdle").getAsString());
        configuration.addProperty("interval", campaign.get("configurationIntervalMinutes").getAsInt());
        JsonObject spooler = new JsonObject();
        spooler.addProperty("interval", campaign.get("spoolerIntervalMinutes").getAsInt());
        configuration.add("spooler", spooler);
        JsonObject dataCollect = new JsonObject();
        dataCollect.addProperty("roamingmode", campaign.get("roamingMode").getAsString());
        configuration.add("datacollect", dataCollect);
        configuration.addProperty("groupid", campaign.get("groupId").getAsInt());
        configuration.addProperty("loglevel", campaign.get("logLevel").getAsInt());
        configuration.addProperty("portalurl", baseUrl);
        configuration.addProperty("logurl", baseUrl);
        JsonObject response = new JsonObject();
        response.addProperty("valid", true);
        response.addProperty("protocol", "http");
        response.add("configuration", configuration);
        JsonObject out = new JsonObject();
        out.add("response", response);
        return Reply.json(out);
    }

    /** A KPI file of a registered agent: its base64 data, of the given size when one is given, is stored as it came. */
    Reply kpi(Map<String, String> form) throws IOException {
        JsonObject agent = agent(form);
        if (agent == null) return Reply.error(403, 6004, "Unknown agent " + form.get("dqaId"));
        String data = form.get("data");
        if (data == null || data.isEmpty()) return Reply.error(400, 6006, "No data");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException notBase64) {
            bytes = data.getBytes(StandardCharsets.ISO_8859_1);
        }
        String size = form.get("size");
        if (size != null && Long.parseLong(size) != bytes.length && Long.parseLong(size) != data.length()) {
            return Reply.error(400, 6007, "Size " + size + " does not match the data");
        }
        Path dir = Files.createDirectories(uploads.resolve(form.get("dqaId")));
        String name = uploadCount.incrementAndGet() + "-" + form.getOrDefault("kpiName", "kpi") + "." + form.getOrDefault("format", "bin");
        Files.write(dir.resolve(name.replaceAll("[^\\w.-]", "_")), bytes);
        return Reply.text("OK");
    }

    /** A trace or log file: kept as it came. */
    Reply trace(Map<String, String> form, String body) throws IOException {
        String dqaId = form.getOrDefault("dqaId", "unregistered").replaceAll("[^\\w-]", "_");
        Path dir = Files.createDirectories(uploads.resolve(dqaId));
        Files.writeString(dir.resolve(uploadCount.incrementAndGet() + "-trace.txt"), body);
        return Reply.text("OK");
    }

    private JsonObject agent(Map<String, String> form) {
        String dqaId = form.get("dqaId");
        return dqaId == null ? null : agents.getAsJsonObject(dqaId);
    }

    private static boolean contains(JsonArray values, String value) {
        if (values == null) return false;
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) return true;
        }
        return false;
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

        static Reply json(JsonElement body) {
            return new Reply(200, "application/json; charset=utf-8", body.toString(), null);
        }

        static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body, null);
        }

        static Reply error(int status, int code, String message) {
            return new Reply(status, "text/plain; charset=utf-8", message, code);
        }
    }
}
