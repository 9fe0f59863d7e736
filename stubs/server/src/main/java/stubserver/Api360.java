/* Stand-in for the operator's servers (README, Stand-ins): the "API 360" REST API over the accounts' data. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each account holds its resources in "api": collections of objects in the API's own shape, with an "id". A
 * resource is served at /collection/id, a list at /collection?field=value, both only from the token's account.
 * Fields starting with "@" are not served: "@links" names the resources an object links to (rel -> path),
 * "@actions" the actions it offers (name -> method), served at /collection/id/name; other "@" fields relate
 * objects (for example "@compteFacturation" of a bill) and can filter lists; "api"."@listLinks" gives the links
 * of a collection's lists. The server adds "_links.self",
 * the links and actions, and the values it computes from the data (amounts due, unpaid flags, each bill's PDF).
 */
final class Api360 {
    private final Accounts accounts;
    /** The server's address (host:port), which the payment page's address names. */
    private final String address;
    /** The bills whose PDF a download address (/pdf/{key}) gives, by key: the download carries no token. */
    private final Map<String, JsonObject> pdfs = new ConcurrentHashMap<>();

    Api360(Accounts accounts, String address) {
        this.accounts = accounts;
        this.address = address;
    }

    Reply get(JsonObject account, String path, Map<String, String> query) {
        String[] parts = path.substring(1).split("/");
        if (parts.length == 1 && !query.isEmpty()) return Reply.json(200, list(account, parts[0], query));
        if (parts.length == 3 && parts[0].equals("factures") && parts[2].equals("pdf") && find(account, "factures", parts[1]) != null) {
            return Reply.json(200, pdfDownload(find(account, "factures", parts[1])));
        }
        if (parts.length != 2) return Reply.error(404, "No resource " + path);
        if (parts[0].equals("factures-impayees")) return Reply.json(200, unpaidSummary(account));
        JsonObject item = find(account, parts[0], parts[1]);
        return item == null ? Reply.error(404, "No resource " + path) : Reply.json(200, view(account, parts[0], item));
    }

    /** PUT /collection/id changes the resource's fields; POST or PUT /collection/id/action runs the action. */
    Reply write(JsonObject account, String method, String path, JsonObject body) {
        String[] parts = path.substring(1).split("/");
        if (parts.length < 2) return Reply.error(404, "No resource " + path);
        JsonObject item = find(account, parts[0], parts[1]);
        if (item == null) return Reply.error(404, "No resource " + path);
        if (parts.length == 2 && method.equals("PUT")) {
            body.entrySet().forEach(e -> { if (!e.getKey().startsWith("@") && !e.getKey().startsWith("_")) item.add(e.getKey(), e.getValue()); });
            return Reply.json(200, view(account, parts[0], item));
        }
        JsonObject actions = item.getAsJsonObject("@actions");
        if (parts.length != 3 || actions == null || !actions.has(parts[2])) return Reply.error(404, "No action " + path);
        return switch (parts[2]) {
            case "demanderPaiement" -> orderPayment(account, unpaid(account, parts[0], item));
            case "payer" -> orderPayment(account, unpaid(account, parts[0], item));
            case "payerCommande" -> pay(account, item);
            case "changerIban" -> changeIban(account, item, body);
            case "changerAdresse" -> changeAddress(account, item, body);
            case "gererMotDePasse" -> changePassword(account, item, body);
            case "mettreAJourConsentementMonitoringData" -> changeConsent(account, item, body);
            case "mieuxVousConnaitre" -> answers(account, parts[0], item, body);
            default -> Reply.error(404, "No action " + path);
        };
    }

    /**
     * The start of an account's creation or password reset (before any login): the person is found by the phone
     * number or email given and the family name; the one-time code that the login accepts (the account's "otp") goes
     * to that number or address. The action to take follows from the account: a password to reset, a password to
     * create, or a web account to create.
     */
    Reply accountCreation(Map<String, String> query) {
        JsonObject account = accounts.byIdentifier("SMS".equals(query.get("supportEnvoi")) ? query.get("numero") : query.get("email"));
        JsonObject person = account == null ? null : find(account, "personnes", Accounts.string(account, "personne"));
        if (person == null || !Accounts.string(person, "nom").equalsIgnoreCase(query.getOrDefault("nom", ""))) {
            JsonObject refused = new JsonObject();
            refused.addProperty("statut", false);
            JsonObject message = new JsonObject();
            message.addProperty("code", "PERSONNE_INCONNUE");
            JsonArray messages = new JsonArray();
            messages.add(message);
            refused.add("messages", messages);
            return Reply.json(200, refused);
        }
        return Reply.json(200, creation(account, query.get("supportEnvoi")));
    }

    /** What the creation answers for the account, its code sent by SMS or email; asking again sends a new one. */
    JsonObject creation(JsonObject account, String support) {
        JsonObject creation = new JsonObject();
        creation.addProperty("statut", true);
        creation.addProperty("typeAction", account.has("password") ? "REINIT_MOT_PASSE" : account.has("login") ? "CREA_MOT_PASSE" : "CREA_CPTE_WEB");
        creation.addProperty("typeSupportEnvoiOTP", support);
        JsonObject contact = new JsonObject();
        if ("SMS".equals(support)) contact.addProperty("noTel", Accounts.string(account, "numeroTel"));
        else contact.addProperty("email", Accounts.string(account, "email"));
        JsonArray contacts = new JsonArray();
        contacts.add(contact);
        creation.add("coordonneesValidation", contacts);
        JsonObject again = new JsonObject();
        again.addProperty("action", "/action/creation-compte/regenerer-otp?personne=" + Accounts.string(account, "personne"));
        again.addProperty("method", "GET");
        JsonObject actions = new JsonObject();
        actions.add("regenererOtp", again);
        creation.add("_actions", actions);
        return creation;
    }

    static JsonArray collection(JsonObject account, String name) {
        return Accounts.array(account.getAsJsonObject("api"), name);
    }

    static JsonObject find(JsonObject account, String collection, String id) {
        for (JsonElement e : collection(account, collection)) {
            if (id.equals(Accounts.string(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean matches(JsonObject item, String field, String value) {
        String v = Accounts.string(item, field);
        if (v == null) v = Accounts.string(item, "@" + field);
        return value.equals(v);
    }

    JsonObject list(JsonObject account, String collection, Map<String, String> query) {
        JsonArray items = new JsonArray();
        for (JsonElement e : collection(account, collection)) {
            JsonObject item = e.getAsJsonObject();
            if (query.entrySet().stream().allMatch(q -> matches(item, q.getKey(), q.getValue()))) items.add(view(account, collection, item));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("resultsCount", items.size());
        JsonObject links = new JsonObject();
        StringBuilder self = new StringBuilder("/" + collection);
        query.forEach((k, v) -> self.append(self.indexOf("?") < 0 ? '?' : '&').append(k).append('=').append(v));
        links.add("self", href(self.toString()));
        JsonObject listLinks = account.getAsJsonObject("api").getAsJsonObject("@listLinks");
        if (listLinks != null && listLinks.has(collection)) {
            listLinks.getAsJsonObject(collection).entrySet().forEach(e -> links.add(e.getKey(), href("/" + e.getValue().getAsString())));
        }
        out.add("_links", links);
        return out;
    }

    static JsonObject href(String path) {
        JsonObject link = new JsonObject();
        link.addProperty("href", path);
        return link;
    }

    /** The object as the API serves it: its fields, its links and actions, and the computed values. */
    JsonObject view(JsonObject account, String collection, JsonObject item) {
        JsonObject out = new JsonObject();
        item.entrySet().forEach(e -> { if (!e.getKey().startsWith("@")) out.add(e.getKey(), e.getValue().deepCopy()); });
        String self = "/" + collection + "/" + Accounts.string(item, "id");
        JsonObject links = new JsonObject();
        JsonObject selfLink = href(self);
        selfLink.addProperty("type", "application/json");
        links.add("self", selfLink);
        if (item.has("@links")) item.getAsJsonObject("@links").entrySet().forEach(e -> links.add(e.getKey(), href("/" + e.getValue().getAsString())));
        out.add("_links", links);
        JsonObject actions = new JsonObject();
        if (item.has("@actions")) item.getAsJsonObject("@actions").entrySet().forEach(e -> {
            JsonObject action = new JsonObject();
            action.addProperty("action", self + "/" + e.getKey());
            action.addProperty("method", e.getValue().getAsString());
            action.addProperty("type", "application/json");
            action.addProperty("statut", true);
            action.addProperty("status", true);
            actions.add(e.getKey(), action);
        });
        switch (collection) {
            case "factures" -> {
                float due = item.has("montantRestantDu") ? item.get("montantRestantDu").getAsFloat() : 0;
                out.addProperty("isImpaye", due > 0);
                out.addProperty("estImpayee", due > 0);
                if (!item.has("statutClient")) out.addProperty("statutClient", due > 0 ? "IMPAYE" : "PAYE");
                out.addProperty("libelleStatut", due > 0 ? "Impayée" : "Payée");
                out.addProperty("idFacture", Accounts.string(item, "id"));
                links.add("facturePDF", href(self + "/pdf"));
                if (due > 0 && actions.has("demanderPaiement")) out.addProperty("actionDemanderPaiement", self + "/demanderPaiement");
                if (due <= 0) actions.remove("demanderPaiement");
            }
            case "recouvrements" -> {
                float due = 0;
                for (JsonObject bill : unpaid(account, collection, item)) due += bill.get("montantRestantDu").getAsFloat();
                out.addProperty("montantAPayer", due);
                if (due <= 0) actions.remove("payer");
            }
            case "commandes-paiement" -> {
                if (actions.has("payerCommande")) {
                    JsonObject input = new JsonObject();
                    input.addProperty("idCommande", Accounts.string(item, "id"));
                    actions.getAsJsonObject("payerCommande").add("input", input);
                }
            }
            default -> { }
        }
        if (actions.size() > 0) out.add("_actions", actions);
        return out;
    }

    /**
     * The person's unpaid balance per billing account, from its bills and instalment plans: what is due (soldeImpaye),
     * disputed (the bills' montantLitige) and left on its plans (soldeMoratoire), its unpaid bills as the objects to
     * pay, and the payment that its collection offers. Only the billing accounts with an unpaid bill are listed.
     */
    private static JsonObject unpaidSummary(JsonObject account) {
        JsonArray summaries = new JsonArray();
        for (JsonElement e : collection(account, "comptes-facturation")) {
            String id = Accounts.string(e.getAsJsonObject(), "id");
            JsonArray objects = new JsonArray();
            float due = 0, disputed = 0, planned = 0;
            for (JsonElement b : collection(account, "factures")) {
                JsonObject bill = b.getAsJsonObject();
                float left = bill.has("montantRestantDu") ? bill.get("montantRestantDu").getAsFloat() : 0;
                if (left <= 0 || !matches(bill, "compteFacturation", id)) continue;
                due += left;
                if (bill.has("montantLitige")) disputed += bill.get("montantLitige").getAsFloat();
                JsonObject object = new JsonObject();
                object.addProperty("id", Accounts.string(bill, "id"));
                object.addProperty("Facture", Accounts.string(bill, "id"));
                object.addProperty("type", "FACTURE");
                object.addProperty("statut", "IMPAYE");
                object.add("montantInitial", bill.get("montantFacture"));
                object.addProperty("montantOuvert", left);
                object.add("dateLimitePaiement", bill.get("dateLimitePaieFacture"));
                object.add("dateFacturation", bill.get("dateFacture"));
                objects.add(object);
            }
            if (objects.isEmpty()) continue;
            for (JsonElement m : Accounts.array(account, "moratoires")) {
                JsonObject plan = m.getAsJsonObject();
                if (id.equals(Accounts.string(plan, "idCompteFacturation"))) planned += plan.getAsJsonObject("montants").get("montantRestant").getAsFloat();
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("id", id);
            summary.addProperty("soldeImpaye", due);
            summary.addProperty("soldeLitige", disputed);
            summary.addProperty("soldeMoratoire", planned);
            summary.add("objetsPaiement", objects);
            for (JsonElement r : collection(account, "recouvrements")) {
                if (!matches(r.getAsJsonObject(), "compteFacturation", id)) continue;
                JsonObject pay = new JsonObject();
                pay.addProperty("action", "/recouvrements/" + Accounts.string(r.getAsJsonObject(), "id") + "/payer");
                pay.addProperty("method", "POST");
                JsonObject actions = new JsonObject();
                actions.add("demanderPaiement", pay);
                summary.add("_actions", actions);
            }
            summaries.add(summary);
        }
        JsonObject out = new JsonObject();
        out.add("comptesFacturation", summaries);
        return out;
    }

    /** The unpaid bills a payment covers: the bill itself, or those of the billing account it belongs to. */
    private static java.util.List<JsonObject> unpaid(JsonObject account, String collection, JsonObject item) {
        java.util.List<JsonObject> bills = new java.util.ArrayList<>();
        for (JsonElement e : collection(account, "factures")) {
            JsonObject bill = e.getAsJsonObject();
            boolean covered = collection.equals("factures") ? bill == item
                    : matches(bill, "compteFacturation", Accounts.string(item, "@compteFacturation"));
            if (covered && bill.has("montantRestantDu") && bill.get("montantRestantDu").getAsFloat() > 0) bills.add(bill);
        }
        return bills;
    }

    /** Opens a payment order for the bills; paying it (payerCommande) settles them. */
    private Reply orderPayment(JsonObject account, java.util.List<JsonObject> bills) {
        if (bills.isEmpty()) return Reply.error(409, "Nothing to pay");
        JsonArray orders = collection(account, "commandes-paiement");
        JsonObject order = new JsonObject();
        order.addProperty("id", "CMD" + (orders.size() + 1) + "-" + Accounts.string(account, "personne"));
        JsonArray ids = new JsonArray();
        float total = 0;
        for (JsonObject bill : bills) {
            ids.add(Accounts.string(bill, "id"));
            total += bill.get("montantRestantDu").getAsFloat();
        }
        order.addProperty("montant", total);
        order.addProperty("statut", "A_PAYER");
        order.add("@factures", ids);
        JsonObject actions = new JsonObject();
        actions.addProperty("payerCommande", "POST");
        order.add("@actions", actions);
        orders.add(order);
        return Reply.json(201, view(account, "commandes-paiement", order));
    }

    private Reply pay(JsonObject account, JsonObject order) {
        String today = LocalDate.now().toString();
        for (JsonElement id : order.getAsJsonArray("@factures")) {
            JsonObject bill = find(account, "factures", id.getAsString());
            if (bill == null) continue;
            JsonObject payment = new JsonObject();
            payment.addProperty("idFacture", id.getAsString());
            payment.addProperty("statut", "ACCEPTE");
            payment.addProperty("datePaiement", today);
            payment.addProperty("reference", Accounts.string(order, "id"));
            payment.addProperty("montantPaiement", bill.get("montantRestantDu").getAsFloat());
            payment.addProperty("montantLettre", bill.get("montantRestantDu").getAsFloat());
            payment.addProperty("typePaiement", "CB");
            payment.addProperty("nature", "PAIEMENT");
            Accounts.array(account, "paiements").add(payment);
            bill.addProperty("montantRestantDu", 0);
            bill.addProperty("statut", "PAYEE");
        }
        order.addProperty("statut", "PAYEE");
        order.remove("@actions");
        JsonObject out = new JsonObject();
        out.addProperty("method", "POST");
        out.addProperty("form_url", "https://" + address + "/psp/" + Accounts.string(order, "id"));
        out.addProperty("modeIntegrationPSPImpose", "IFRAME");
        JsonArray inputs = new JsonArray();
        JsonObject input = new JsonObject();
        input.addProperty("nom", "idCommande");
        input.addProperty("valeur", Accounts.string(order, "id"));
        inputs.add(input);
        out.add("form_input", inputs);
        return Reply.json(200, out);
    }

    /** A bill's PDF: its download action, at an address of its own that a download without a token may fetch. */
    private JsonObject pdfDownload(JsonObject bill) {
        String key = UUID.randomUUID().toString();
        pdfs.put(key, bill);
        JsonObject download = new JsonObject();
        download.addProperty("action", "/pdf/" + key);
        download.addProperty("method", "GET");
        JsonObject actions = new JsonObject();
        actions.add("telecharger", download);
        JsonObject out = new JsonObject();
        out.add("_actions", actions);
        return out;
    }

    /** GET /pdf/{key}: the bill's PDF, one page with its label, date, amount and amount due. */
    Reply pdf(String key) {
        JsonObject bill = pdfs.get(key);
        if (bill == null) return Reply.error(404, "No bill PDF " + key);
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td");
        for (String line : new String[]{Accounts.string(bill, "libelleFacture"), "Date : " + Accounts.string(bill, "dateFacture"),
                "Montant : " + Accounts.string(bill, "montantFacture") + " EUR", "Reste d\u00fb : " + Accounts.string(bill, "montantRestantDu") + " EUR"}) {
            text.append(" (");
            for (char c : line.toCharArray()) text.append(c > 126 ? String.format("\\%03o", (int) c) : c == '(' || c == ')' || c == '\\' ? "\\" + c : String.valueOf(c));
            text.append(") Tj 0 -20 Td");
        }
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + (text.length() + 3) + " >>\nstream\n" + text + " ET\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer << /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return new Reply(200, "application/pdf", pdf.toString());
    }

    /** The billing accounts a change names in "comptesPayeur", else the one the resource belongs to. */
    private static java.util.List<JsonObject> payers(JsonObject account, JsonObject item, JsonObject body) {
        java.util.List<JsonObject> payers = new java.util.ArrayList<>();
        JsonArray ids = body.has("comptesPayeur") ? body.getAsJsonArray("comptesPayeur") : new JsonArray();
        if (ids.isEmpty() && item.has("@compteFacturation")) ids.add(item.get("@compteFacturation"));
        for (JsonElement id : ids) {
            JsonObject payer = find(account, "comptes-facturation", id.getAsString());
            if (payer != null) payers.add(payer);
        }
        return payers;
    }

    private Reply changeIban(JsonObject account, JsonObject item, JsonObject body) {
        JsonObject bank = body.getAsJsonObject("compteBancaire");
        String iban = Accounts.string(bank, "iban");
        if (iban == null || !iban.replace(" ", "").matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{10,30}")) return Reply.error(400, "Invalid IBAN");
        java.util.List<JsonObject> payers = payers(account, item, body);
        if (payers.isEmpty()) return Reply.error(400, "No billing account");
        for (JsonObject payer : payers) {
            // The account keeps its bank's name, unless the request gives one.
            JsonObject newBank = payer.has("compteBancaire") ? payer.getAsJsonObject("compteBancaire") : new JsonObject();
            newBank.addProperty("iban", iban.replace(" ", ""));
            if (bank.has("nomBanque")) newBank.add("nomBanque", bank.get("nomBanque"));
            payer.add("compteBancaire", newBank);
            payer.addProperty("modePaiement", "PRELEVEMENT");
        }
        return Reply.json(200, view(account, "comptes-facturation", payers.get(0)));
    }

    private Reply changeAddress(JsonObject account, JsonObject item, JsonObject body) {
        JsonObject address = body.getAsJsonObject("adresseFacturation");
        if (address == null || Accounts.string(address, "codePostal") == null || Accounts.string(address, "ville") == null) {
            return Reply.error(400, "Incomplete address");
        }
        JsonObject changed = null;
        for (JsonObject payer : payers(account, item, body)) {
            for (JsonElement e : collection(account, "adresses-facturation")) {
                JsonObject stored = e.getAsJsonObject();
                if (!matches(stored, "compteFacturation", Accounts.string(payer, "id"))) continue;
                address.entrySet().forEach(f -> stored.add(f.getKey(), f.getValue()));
                changed = stored;
            }
        }
        return changed == null ? Reply.error(400, "No billing address") : Reply.json(200, view(account, "adresses-facturation", changed));
    }

    /** The profile questionnaire's answers: the sections sent replace those kept. */
    private Reply answers(JsonObject account, String collection, JsonObject item, JsonObject body) {
        if (!body.has("rubriques") || !body.get("rubriques").isJsonArray()) return Reply.error(400, "No sections");
        item.add("rubriques", body.get("rubriques"));
        return Reply.json(200, view(account, collection, item));
    }

    /** The network-quality consent of a SIM: ACCEPTE or REFUSE, dated now. */
    private Reply changeConsent(JsonObject account, JsonObject item, JsonObject body) {
        String status = Accounts.string(body, "statut");
        if (!"ACCEPTE".equals(status) && !"REFUSE".equals(status)) return Reply.error(400, "Invalid consent status");
        item.addProperty("statut", status);
        item.addProperty("date", java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
        return Reply.json(200, view(account, "consentements-monitoring", item));
    }

    private Reply changePassword(JsonObject account, JsonObject item, JsonObject body) {
        JsonObject access = body.getAsJsonObject("identifiantAcces");
        String password = Accounts.string(access, "motPasse");
        // A refusal names the pop-up that the app shows for it.
        if (password == null || password.length() < 8) return Reply.error(400, "MDP_INVALIDE");
        // A new web account, or a personalised login, takes the login given, which no other account may use.
        String context = Accounts.string(access, "context");
        if ("CREA_CPTE_WEB".equals(context) || "PERSONNALISATION_LOGIN".equals(context)) {
            String login = Accounts.string(access, "login");
            JsonObject holder = accounts.byIdentifier(login);
            if (login == null || login.isBlank() || holder != null && holder != account) return Reply.error(400, "DEMANDE_INCOHERENTE");
            account.addProperty("login", login.trim());
            // The person, who has a login of his own now, is targeted by the contact changes.
            for (JsonElement e : collection(account, "eligibilites-changement-coordonnees")) {
                e.getAsJsonObject().getAsJsonObject("personne").getAsJsonObject("identite").addProperty("cible", true);
            }
        }
        account.addProperty("password", password);
        // The management order that records the change.
        JsonObject act = new JsonObject();
        act.addProperty("id", "AG-" + Accounts.string(account, "personne") + "-" + System.currentTimeMillis());
        act.addProperty("type", "GESTION_MOT_DE_PASSE");
        JsonArray acts = new JsonArray();
        acts.add(act);
        JsonObject order = new JsonObject();
        order.addProperty("id", "CG-" + Accounts.string(account, "personne") + "-" + System.currentTimeMillis());
        order.addProperty("dateEnregistrement", java.time.OffsetDateTime.now().toString());
        order.add("actesGestion", acts);
        JsonObject answer = new JsonObject();
        answer.add("commande", order);
        return Reply.json(200, answer);
    }
}
