/* Stand-in for the operator's servers (README, Stand-ins): the web pages that the app opens in its web view (the
 * customer area's pages, the legal notice, the help forum) and the check of an e-mail address, over pages.json and
 * the data file's "forum" and accounts. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * pages.json: "pages" (a page's "titre" and "texte" by its path), "domainesEmail" (the e-mail domains known, each
 * possibly "box", the operator's own mail, "gratuit" or "temporaire") and "utilisateursGeneriques" (mailbox names
 * that no person owns, such as "contact").
 */
final class Pages {
    private final Accounts accounts;
    private final JsonObject pages;

    Pages(Accounts accounts, Path file) throws IOException {
        this.accounts = accounts;
        this.pages = Files.exists(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    /**
     * GET /pages/{page}[/{reference}...]: the page whose path is the longest one known, with what its references name
     * (a contract or line of the accounts: its number and offer); 404 for a page the file lacks.
     */
    Reply page(String path) {
        JsonObject known = pages.has("pages") ? pages.getAsJsonObject("pages") : new JsonObject();
        String[] parts = path.substring("/pages/".length()).split("/");
        for (int n = parts.length; n > 0; n--) {
            JsonObject page = known.getAsJsonObject(String.join("/", java.util.Arrays.copyOf(parts, n)));
            if (page == null) continue;
            StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(Accounts.string(page, "titre")))
                    .append("</h1><p>").append(escape(Accounts.string(page, "texte"))).append("</p>");
            for (int i = n; i < parts.length; i++) html.append("<p>").append(escape(reference(parts[i]))).append("</p>");
            return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
        }
        return new Reply(404, "text/html; charset=utf-8", "<html><body>Page inconnue</body></html>");
    }

    /** A contract or line of the accounts by its id: "Ligne +33612345678, Forfait 100 Go"; else the reference as it is. */
    private String reference(String id) {
        for (JsonElement e : accounts.all()) {
            JsonObject account = e.getAsJsonObject();
            if (!account.has("api")) continue;
            for (String collection : new String[]{"contrats", "lignes"}) {
                JsonObject found = Api360.find(account, collection, id);
                if (found == null) continue;
                JsonObject offer = found.getAsJsonObject("abonnement");
                String label = offer == null ? null : Accounts.string(offer, "libelle");
                return "Ligne " + Accounts.string(found, "numeroTel") + (label == null ? "" : ", " + label);
            }
        }
        return "Référence " + id;
    }

    /** GET /forum: the help forum's categories, each with its questions and their answer counts (data "forum"). */
    Reply forum() {
        JsonObject forum = accounts.data.has("forum") ? accounts.data.getAsJsonObject("forum") : new JsonObject();
        StringBuilder html = new StringBuilder("<html><body><h1>Forum d'entraide</h1>");
        for (JsonElement c : Accounts.array(forum, "categories")) {
            JsonObject category = c.getAsJsonObject();
            html.append("<h2>").append(escape(Accounts.string(category, "name"))).append("</h2><ul>");
            for (JsonElement q : Accounts.array(forum, "questions")) {
                JsonObject question = q.getAsJsonObject();
                if (!Accounts.string(category, "id").equals(Accounts.string(question, "category_id"))) continue;
                int answers = 0;
                for (JsonElement a : Accounts.array(forum, "answers")) {
                    if (Accounts.string(question, "id").equals(Accounts.string(a.getAsJsonObject(), "question_id"))) answers++;
                }
                html.append("<li>").append(escape(Accounts.string(question, "title"))).append(" (").append(answers)
                        .append(answers > 1 ? " réponses" : " réponse").append(")</li>");
            }
            html.append("</ul>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString());
    }

    /**
     * The test data of the debug screen: GET /jdd/comptes.json, the data's accounts that have a login and a password,
     * named by their holder; /jdd/environnements.json, this server (its address) as the one test bench;
     * /jdd/jetons.json, the persons of the data with the agent's tokens that sign in as one of them, encrypted.
     */
    Reply testData(String path, String address) {
        JsonObject out = new JsonObject();
        if (path.equals("/jdd/comptes.json")) {
            JsonArray jdd = new JsonArray();
            for (JsonElement e : accounts.all()) {
                JsonObject account = e.getAsJsonObject();
                if (Accounts.string(account, "login") == null || Accounts.string(account, "password") == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("login", Accounts.string(account, "login"));
                item.addProperty("password", Accounts.string(account, "password"));
                String holder = holder(account);
                item.addProperty("libelle", holder == null ? Accounts.string(account, "login") : holder);
                jdd.add(item);
            }
            JsonObject environment = new JsonObject();
            environment.addProperty("type", "STAND-IN");
            environment.add("JDD", jdd);
            JsonArray environments = new JsonArray();
            environments.add(environment);
            out.add("Environnements", environments);
        } else if (path.equals("/jdd/environnements.json")) {
            JsonObject web = new JsonObject();
            web.addProperty("type", "STAND-IN");
            for (String base : new String[]{"ECCO", "API-MC", "MAGENTO", "ACO"}) web.addProperty(base, address);
            JsonObject bench = new JsonObject();
            bench.addProperty("type", "STAND-IN");
            JsonArray urls = new JsonArray();
            urls.add("STAND-IN");
            bench.add("urlsWeb", urls);
            for (String base : new String[]{"api_base", "picasso_base", "oauth2_base"}) bench.addProperty(base, address);
            JsonArray webs = new JsonArray();
            webs.add(web);
            JsonArray benches = new JsonArray();
            benches.add(bench);
            out.add("WEB", webs);
            out.add("BANCS", benches);
        } else if (path.equals("/jdd/jetons.json")) {
            JsonArray persons = new JsonArray();
            for (JsonElement e : accounts.all()) {
                String holder = holder(e.getAsJsonObject());
                if (holder == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("Libelle", holder);
                item.addProperty("IDPersonne", Accounts.string(e.getAsJsonObject(), "personne"));
                persons.add(item);
            }
            out.add("JDD", persons);
            out.addProperty("Token", accounts.agentToken);
            out.addProperty("CognitoId", accounts.agentCognitoToken);
            return new Reply(200, "text/plain; charset=utf-8", encrypt(out.toString()));
        } else {
            return Reply.error(404, "No test data " + path);
        }
        return Reply.json(200, out);
    }

    /** The holder's name ("Claire DUBOIS"), or null when the data has no record of the person. */
    private static String holder(JsonObject account) {
        JsonObject person = account.has("api") ? Api360.find(account, "personnes", Accounts.string(account, "personne")) : null;
        return person == null ? null : Accounts.string(person, "prenom") + " " + Accounts.string(person, "nom");
    }

    /**
     * The tokens' file as the debug screen reads it: AES (ECB, PKCS5 padding) under the key that its 4-character
     * password written four times makes, in Base64; the password is the setting stub.jdd.password.
     */
    private static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(System.getProperty("stub.jdd.password", "2580").repeat(4).getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET /emails/{address}/validation, for the account of the token: whether the address may become its identifier.
     * It is valid when it is well formed, its domain is known and not a temporary one, and no other account uses it.
     */
    Reply emailValidation(JsonObject account, String address) {
        address = address.trim().toLowerCase(Locale.ROOT);
        boolean syntax = address.matches("[^@\\s]+@[^@\\s]+\\.[a-z]{2,}");
        String user = syntax ? address.substring(0, address.indexOf('@')) : "";
        String domain = syntax ? address.substring(address.indexOf('@') + 1) : "";
        JsonObject entry = null;
        JsonArray near = new JsonArray();
        for (JsonElement e : array("domainesEmail")) {
            String name = Accounts.string(e.getAsJsonObject(), "nom");
            if (name.equals(domain)) entry = e.getAsJsonObject();
            else if (syntax && distance(name, domain) <= 2) near.add(name);
        }
        boolean temporary = flag(entry, "temporaire");
        boolean used = false;
        for (JsonElement e : accounts.all()) {
            JsonObject other = e.getAsJsonObject();
            if (other != account && (address.equalsIgnoreCase(Accounts.string(other, "email"))
                    || address.equalsIgnoreCase(Accounts.string(other, "login")))) used = true;
        }
        boolean generic = false;
        for (JsonElement e : array("utilisateursGeneriques")) generic |= e.getAsString().equals(user);

        JsonObject domaine = new JsonObject();
        domaine.addProperty("domaineBbox", flag(entry, "box"));
        domaine.addProperty("domaineExistant", entry != null);
        domaine.add("nomDeDomaineApprochant", near);
        JsonObject out = new JsonObject();
        out.add("domaine", domaine);
        out.addProperty("emailContact", address.equalsIgnoreCase(Accounts.string(account, "email")));
        out.addProperty("emailGratuit", flag(entry, "gratuit"));
        out.addProperty("emailTemporaire", temporary);
        out.addProperty("emailValide", syntax && entry != null && !temporary && !used && !generic);
        out.addProperty("syntaxeEmailCorrecte", syntax);
        out.addProperty("utilisateurGenerique", generic);
        return Reply.json(200, out);
    }

    private JsonArray array(String name) {
        return pages.has(name) ? pages.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean flag(JsonObject entry, String key) {
        return entry != null && entry.has(key) && entry.get(key).getAsBoolean();
    }

    /** The edit distance of two names: a domain within two edits of a known one is offered instead. */
    private static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
