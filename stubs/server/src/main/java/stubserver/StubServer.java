/*
 * Stand-in for the operator's servers (README, Stand-ins): the remote configuration, AWS Cognito, STS and Lambda,
 * the "API 360", CAS, Prism, the store locator, the version check and the search, in one small local server over
 * the test accounts of accounts.json. Sign-in (Cognito, STS, CAS) is a plain stand-in.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Settings (system properties): stub.host (localhost), stub.http.port (8360), stub.https.port (8443), stub.data
 * (accounts.json beside the pom), stub.pages (pages.json beside the data file), stub.wording (the app's src/main/assets/wording.json), stub.wording.address (the
 * address that the bundled wording names for this server, localhost:8443, replaced in what is served by this
 * server's own address; read at each request, so that a run in the same process may serve another document). At start
 * it writes target/app.properties: the system properties that point the app at it.
 */
public final class StubServer {
    private static final String STORE_PASSWORD = "stubstore";

    private final Accounts accounts;
    private final Api360 api;
    private final Lambdas lambdas;
    private final Assistance assistance;
    private final Care care;
    private final Pages pages;
    private final Path wording;
    private final String wordingAddress;
    private final String address;

    private StubServer(Accounts accounts, Path pages, Path wording, String wordingAddress, String host, String address) throws IOException {
        this.accounts = accounts;
        this.pages = new Pages(accounts, pages);
        this.api = new Api360(accounts, address);
        this.lambdas = new Lambdas(accounts, host, api);
        this.assistance = new Assistance(accounts);
        this.care = new Care(accounts);
        this.wording = wording;
        this.wordingAddress = wordingAddress;
        this.address = address;
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(System.getProperty("stub.dir", ".")).toAbsolutePath().normalize();
        String host = System.getProperty("stub.host", "localhost");
        int httpPort = Integer.parseInt(System.getProperty("stub.http.port", "8360"));
        int httpsPort = Integer.parseInt(System.getProperty("stub.https.port", "8443"));
        Path data = Path.of(System.getProperty("stub.data", dir.resolve("accounts.json").toString()));
        Path wording = Path.of(System.getProperty("stub.wording", dir.resolve("../../src/main/assets/wording.json").toString()));
        Path pages = Path.of(System.getProperty("stub.pages", data.resolveSibling("pages.json").toString()));
        StubServer server = new StubServer(new Accounts(data), pages, wording,
                System.getProperty("stub.wording.address", "localhost:8443"), host, host + ":" + httpsPort);

        Path target = Files.createDirectories(dir.resolve("target"));
        Path keyStore = target.resolve("stub.p12");
        if (!Files.exists(keyStore)) generateKeyStore(keyStore, host);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keyStore)));
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::handle);
            s.setExecutor(Executors.newFixedThreadPool(8));
            s.start();
        }

        Path regions = target.resolve("regions.xml");
        StringBuilder endpoints = new StringBuilder();
        for (String service : new String[]{"lambda", "cognito-identity", "sts"}) {
            endpoints.append("<Endpoint><ServiceName>").append(service).append("</ServiceName><Http>true</Http><Https>true</Https><Hostname>")
                    .append(host).append(':').append(httpsPort).append("</Hostname></Endpoint>");
        }
        Files.writeString(regions, "<XML><Regions><Region><Name>eu-west-1</Name><Domain>amazonaws.com</Domain>" + endpoints
                + "</Region></Regions></XML>\n");
        String settings = "ecm.server=https://" + host + ":" + httpsPort + "\n"
                + "ecm.server.http=http://" + host + ":" + httpPort + "\n"
                + "com.amazonaws.regions.RegionUtils.fileOverride=" + regions + "\n"
                + "javax.net.ssl.trustStore=" + keyStore + "\n"
                + "javax.net.ssl.trustStorePassword=" + STORE_PASSWORD + "\n"
                + "javax.net.ssl.trustStoreType=PKCS12\n";
        Files.writeString(target.resolve("app.properties"), settings);
        System.out.println("Operator servers' stand-in: https://" + host + ":" + httpsPort + " and http://" + host + ":" + httpPort
                + ", accounts from " + data + "\nApp settings (" + target.resolve("app.properties") + "):\n" + settings);
    }

    /** A self-signed certificate for the host, made once with the JDK's keytool. */
    private static void generateKeyStore(Path keyStore, String host) throws IOException, InterruptedException {
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=" + host, "-ext", "SAN=dns:" + host + ",dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", STORE_PASSWORD)
                .inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
    }

    private static SSLContext sslContext(Path keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(400, String.valueOf(e.getMessage()));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status());
        byte[] body = reply.body().getBytes(StandardCharsets.UTF_8);
        if (reply.type() != null) exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.status() == 304 || body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (reply.status() != 304) out.write(body);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) return cognito(target, JsonParser.parseString(body).getAsJsonObject());
        if (path.startsWith("/parameters/") && path.endsWith("/wording.json")) {
            return wording(exchange.getRequestHeaders().getFirst("If-Modified-Since"), exchange);
        }
        if (path.equals("/repeteurs/repeteurs.json")) return repeaterPages(exchange);
        if (path.startsWith("/2015-03-31/functions/") && path.endsWith("/invocations")) {
            String name = URLDecoder.decode(path.substring(22, path.length() - 12), StandardCharsets.UTF_8);
            return lambdas.invoke(name, body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
        }
        if (method.equals("POST") && path.equals("/") && form(body).containsKey("Action")) return sts(form(body));
        if (path.startsWith("/cas/")) return cas(path, form(body));
        if (path.startsWith("/prism")) {
            System.out.println("Prism event: " + (path.length() > 7 ? path.substring(7) : form(body).get("info")));
            return new Reply(200, "text/plain", "OK");
        }
        if (path.equals("/pointsDeVentes")) return stores(body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
        if (path.equals("/versionning")) return Reply.json(200, object("version", accounts.data.get("version")));
        if (path.equals("/recherche")) return search(query.getOrDefault("q", ""), Integer.parseInt(query.getOrDefault("nb", "10")));
        if (path.startsWith("/psp/")) return psp(path.substring(5));
        if (path.startsWith("/pdf/")) return api.pdf(path.substring(5));
        if (path.startsWith("/woobees/")) return assistance.forum(path, query);
        if (path.startsWith("/ivr/")) return assistance.ivr(path, query);
        if (path.equals("/ECM/v2/resource/info/incidents")) {
            return assistance.incidents(accounts.byAccessToken(exchange.getRequestHeaders().getFirst("Authorization")));
        }
        if (path.startsWith("/autodiag/")) return assistance.autodiag(path);
        if (path.startsWith("/pages/")) return pages.page(path);
        if (path.equals("/forum")) return pages.forum();
        if (path.startsWith("/jdd/")) return pages.testData(path, address);
        if (path.startsWith("/apimc/")) return care.apimc(path);
        if (path.startsWith("/smartfix/")) {
            return care.smartfix(method, path, exchange.getRequestHeaders().getFirst("Authorization"),
                    body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
        }
        if (path.startsWith("/ajax/")) return care.sendStoreSheet(path);
        if (path.equals("/action/creation-compte")) return api.accountCreation(query);
        if (path.equals("/action/creation-compte/regenerer-otp")) {
            JsonObject account = accounts.byPersonne(query.get("personne"));
            return account == null ? Reply.error(404, "No person " + query.get("personne")) : Reply.json(200, api.creation(account, query.get("supportEnvoi")));
        }

        if (path.startsWith("/personnes/")) accounts.actFor(exchange.getRequestHeaders().getFirst("Authorization"), path.substring(11));
        JsonObject account = accounts.byAccessToken(exchange.getRequestHeaders().getFirst("Authorization"));
        if (account == null) return Reply.error(401, "Missing or unknown access token");
        if (method.equals("GET") && path.startsWith("/referentiel-adresses/")) return addresses(path.substring(22).split("/"), query);
        if (method.equals("GET") && path.startsWith("/emails/") && path.endsWith("/validation")) {
            return pages.emailValidation(account, path.substring(8, path.length() - 11));
        }
        if (method.equals("GET")) return api.get(account, path, query);
        return api.write(account, method, path, body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isBlank() || encoded.trim().startsWith("{")) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /** The remote configuration: the app's wording document, its URLs pointed at this server; 304 if unchanged. */
    private Reply wording(String ifModifiedSince, HttpExchange exchange) throws IOException {
        Path wording = wordingFile();
        if (!Files.exists(wording)) return Reply.error(404, "No wording document at " + wording);
        ZonedDateTime modified = Files.getLastModifiedTime(wording).toInstant().atZone(ZoneOffset.UTC).withNano(0);
        try {
            if (ifModifiedSince != null && !modified.isAfter(ZonedDateTime.parse(ifModifiedSince, DateTimeFormatter.RFC_1123_DATE_TIME))) {
                return new Reply(304, null, "");
            }
        } catch (RuntimeException unreadableDate) {
            // An unreadable date asks for the whole document.
        }
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified));
        return new Reply(200, "application/json; charset=utf-8", servedWording());
    }

    /** The wording file served: the setting stub.wording when set now, else the one given at the start. */
    private Path wordingFile() {
        return Path.of(System.getProperty("stub.wording", wording.toString()));
    }

    /** The served wording's text, with this server's address in place of the configuration's. */
    private String servedWording() throws IOException {
        return Files.readString(wordingFile()).replace(wordingAddress, address);
    }

    /** The repeater installation tutorial's pages: the app's bundled copy (assets/repeteurs.json), dated by its file. */
    private Reply repeaterPages(HttpExchange exchange) throws IOException {
        Path pages = wording.resolveSibling("repeteurs.json");
        if (!Files.exists(pages)) return Reply.error(404, "No repeater pages at " + pages);
        ZonedDateTime modified = Files.getLastModifiedTime(pages).toInstant().atZone(ZoneOffset.UTC).withNano(0);
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME.format(modified));
        return new Reply(200, "application/json; charset=utf-8", Files.readString(pages));
    }

    /** Cognito identity: a new identity and short-lived credentials for anyone (plain stand-in). */
    private Reply cognito(String target, JsonObject request) {
        String identity = request.has("IdentityId") ? request.get("IdentityId").getAsString() : "eu-west-1:" + UUID.randomUUID();
        JsonObject out = new JsonObject();
        out.addProperty("IdentityId", identity);
        if (target.endsWith("GetCredentialsForIdentity")) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase(Locale.ROOT));
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", Instant.now().plusSeconds(3600).getEpochSecond());
            out.add("Credentials", credentials);
        } else if (!target.endsWith("GetId")) {
            return Reply.error(400, "Unsupported Cognito call " + target);
        }
        return new Reply(200, "application/x-amz-json-1.1", out.toString());
    }

    /** STS AssumeRoleWithWebIdentity: session credentials for a Cognito token that a login gave out. */
    private Reply sts(Map<String, String> form) {
        if (!"AssumeRoleWithWebIdentity".equals(form.get("Action")) || accounts.byCognitoToken(form.get("WebIdentityToken")) == null) {
            return new Reply(400, "text/xml", "<ErrorResponse><Error><Type>Sender</Type><Code>InvalidIdentityToken</Code>"
                    + "<Message>Unknown web identity token</Message></Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
        }
        return new Reply(200, "text/xml", "<AssumeRoleWithWebIdentityResponse xmlns=\"https://sts.amazonaws.com/doc/2011-06-15/\">"
                + "<AssumeRoleWithWebIdentityResult><Credentials><AccessKeyId>ASIA" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.ROOT)
                + "</AccessKeyId><SecretAccessKey>" + UUID.randomUUID() + "</SecretAccessKey><SessionToken>" + UUID.randomUUID()
                + "</SessionToken><Expiration>" + Instant.now().plusSeconds(3600) + "</Expiration></Credentials>"
                + "<SubjectFromWebIdentityToken>" + form.get("WebIdentityToken") + "</SubjectFromWebIdentityToken>"
                + "</AssumeRoleWithWebIdentityResult><ResponseMetadata><RequestId>" + UUID.randomUUID()
                + "</RequestId></ResponseMetadata></AssumeRoleWithWebIdentityResponse>");
    }

    /** CAS: a ticket-granting ticket for a known remember-me id (plain stand-in); logout ends the sessions. */
    private Reply cas(String path, Map<String, String> form) {
        String xml = "<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">%s</cas:serviceResponse>";
        if (path.equals("/cas/logout")) return new Reply(200, "text/plain", "OK");
        if (!path.equals("/cas/v1/tickets")) return Reply.error(404, "No CAS resource " + path);
        JsonObject account = accounts.byField("rmeId", form.get("rmeId"));
        if (account == null) {
            return new Reply(400, "text/xml", String.format(xml, "<cas:authenticationFailure><cas:authentType>FORM</cas:authentType></cas:authenticationFailure>"));
        }
        return new Reply(201, "text/xml", String.format(xml, "<cas:authenticationSuccess><cas:tgtId>TGT-" + UUID.randomUUID()
                + "</cas:tgtId><cas:rmeId>" + Accounts.string(account, "rmeId") + "</cas:rmeId></cas:authenticationSuccess>"));
    }

    /**
     * The address referential of the billing address form, over the data's "adresses": the towns whose postal code
     * or name (dashes for spaces) starts with the one given (none: not found, which the form tells as an invalid postal
     * code or town), a town's streets whose name holds the text typed, a street's numbers, a street's address
     * complements that hold the text given.
     */
    private Reply addresses(String[] parts, Map<String, String> query) {
        JsonArray towns = new JsonArray();
        JsonArray streets = new JsonArray();
        for (JsonElement e : Accounts.array(accounts.data, "adresses")) {
            JsonObject town = e.getAsJsonObject();
            if (parts.length == 1 && parts[0].equals("communes") && (query.containsKey("cp")
                    ? Accounts.string(town, "codePostal").startsWith(query.get("cp"))
                    : Accounts.string(town, "libelle").replace(' ', '-').startsWith(query.getOrDefault("nom", "-")))) {
                JsonObject found = town.deepCopy();
                found.remove("voies");
                towns.add(found);
            }
            for (JsonElement v : Accounts.array(town, "voies")) {
                JsonObject street = v.getAsJsonObject();
                if (parts.length == 2 && parts[0].equals("numeros") && parts[1].equals(Accounts.string(street, "idVoie"))) {
                    JsonArray numbers = new JsonArray();
                    for (JsonElement n : Accounts.array(street, "numeros")) numbers.add(object("numero", n));
                    return Reply.json(200, object("numeros", numbers));
                }
                if (parts.length == 2 && parts[0].equals("complements") && parts[1].equals(Accounts.string(street, "idVoie"))) {
                    JsonArray complements = new JsonArray();
                    for (JsonElement c : Accounts.array(street, "complements")) {
                        if (c.getAsString().toUpperCase(Locale.ROOT).contains(query.getOrDefault("valeur", "").toUpperCase(Locale.ROOT))) complements.add(c);
                    }
                    return Reply.json(200, object("complements", complements));
                }
                if (parts.length == 3 && parts[2].equals("voies") && parts[1].equals(Accounts.string(town, "codeInsee"))
                        && Accounts.string(street, "libelle").replace(' ', '-').contains(query.getOrDefault("valeur", "").toUpperCase(Locale.ROOT))) {
                    JsonObject found = street.deepCopy();
                    found.remove("numeros");
                    found.remove("complements");
                    found.addProperty("libelleCommune", Accounts.string(town, "libelle"));
                    streets.add(found);
                }
            }
        }
        if (parts.length == 1) return towns.isEmpty() ? Reply.error(404, "No town") : Reply.json(200, object("communes", towns));
        if (parts.length == 3) return Reply.json(200, object("voies", streets));
        return Reply.error(404, "No street " + String.join("/", parts));
    }

    /** Store locator: the points of sale of the requested types and statuses, changed since the given date. */
    private Reply stores(JsonObject request) {
        JsonArray found = new JsonArray();
        for (JsonElement e : Accounts.array(accounts.data, "pointsDeVente")) {
            JsonObject store = e.getAsJsonObject();
            if (!listed(request, "types", "type", Accounts.string(store, "type"))) continue;
            if (!listed(request, "statuts", "statut", Accounts.string(store, "statut"))) continue;
            String since = Accounts.string(request, "dateModification");
            String changed = Accounts.string(store, "dateModification");
            if (since != null && changed != null && changed.compareTo(since) <= 0) continue;
            found.add(store);
        }
        JsonObject out = object("pointsDeVente", found);
        out.addProperty("resultCounts", found.size());
        return Reply.json(200, out);
    }

    private static boolean listed(JsonObject request, String list, String key, String value) {
        if (!request.has(list) || request.getAsJsonArray(list).isEmpty()) return true;
        for (JsonElement e : request.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return true;
        }
        return false;
    }

    /**
     * Search over the help pages of the data file: every word of the query in the title or description; a blank query
     * (the search's opening) gets the pages' titles as its shortcuts, each a query of its own. Their
     * addresses name this server as the bundled configuration does, and are served with its own address, as a web
     * address that the app opens in its web view (a host with a domain, or an IP: localhost is given as 127.0.0.1,
     * which its certificate names too).
     */
    private Reply search(String q, int max) {
        String own = address.startsWith("localhost:") ? "127.0.0.1" + address.substring("localhost".length()) : address;
        JsonArray hits = new JsonArray();
        JsonArray titles = new JsonArray();
        String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (JsonElement e : Accounts.array(accounts.data, "recherche")) {
            JsonObject page = e.getAsJsonObject();
            String text = (Accounts.string(page, "title") + " " + Accounts.string(page, "metadescription")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (!all || hits.size() >= max) continue;
            page = page.deepCopy();
            page.addProperty("url", Accounts.string(page, "url").replace(wordingAddress, own));
            hits.add(page);
            titles.add(Accounts.string(page, "title"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", hits.size());
        out.add("hits", hits);
        out.add("completion", object("dropdown", titles));
        out.add("suggest", new JsonArray());
        out.add("shortcut", q.isBlank() ? titles : new JsonArray());
        out.add("searchandizing", new JsonArray());
        return Reply.json(200, out);
    }

    /**
     * The payment page that a paid order points to: what the order settled, and the link back to the app: the
     * configuration's payment result address (url_mes_factures_paiement_ok of the served wording).
     */
    private Reply psp(String orderId) throws IOException {
        for (JsonElement e : accounts.all()) {
            JsonObject order = Api360.find(e.getAsJsonObject(), "commandes-paiement", orderId);
            if (order != null) {
                String back = "";
                for (JsonElement url : Accounts.array(JsonParser.parseString(servedWording()).getAsJsonObject(), "url")) {
                    if (back.isEmpty() && "url_mes_factures_paiement_ok".equals(Accounts.string(url.getAsJsonObject(), "name"))) back = Accounts.string(url.getAsJsonObject(), "value");
                }
                return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>Paiement " + orderId + "</h1><p>"
                        + Accounts.string(order, "statut") + " : " + Accounts.string(order, "montant") + " EUR</p><p><a href=\"" + back
                        + "\">Retour à l'application</a></p></body></html>");
            }
        }
        return new Reply(404, "text/html", "<html><body>Commande inconnue</body></html>");
    }
}
