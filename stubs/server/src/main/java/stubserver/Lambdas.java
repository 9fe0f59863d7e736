/* Stand-in for the operator's servers (README, Stand-ins): the backend's Lambda functions. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The functions that the app invokes, by the suffix of their ARN (…-backendecm-NAME) or by the proxy's method name.
 * Each reads its request (the app's request object as JSON) and answers from the account of the access token, or of
 * the person id where the function takes no token. Errors are answered in-band, as the app reads them:
 * {"isError": true, "errorCode": n, "errorSubCode": "..."}.
 */
final class Lambdas {
    private static final Map<String, String> METHODS = Map.ofEntries(
            Map.entry("invokeAuthentification", "authentification"), Map.entry("invokeAuthWidget", "authentification-widget"),
            Map.entry("invokeNotification", "push-api"), Map.entry("invokeInfoCommerciale", "infos-commerciales"),
            Map.entry("invokeFactures", "factures"), Map.entry("invokeFacturesUnitaire", "factures"),
            Map.entry("invokeFactureMoratoire", "factures"), Map.entry("invokeFactureEDP", "factures"),
            Map.entry("invokeHistoriquePaiement", "factures"), Map.entry("invokeValidationQualif", "qualifprofilclient"),
            Map.entry("invokeODAD", "assistance-odad"), Map.entry("invokeMonReseau", "smoketest-vote"),
            Map.entry("invokeElegibiliteMonReseau", "smoketest-vote"), Map.entry("invokeCareLot3", "options"),
            Map.entry("invokeEligibilteFibre", "eligibilite-fibre"), Map.entry("invokeCentreNotif", "centre-notification"),
            Map.entry("invokeDonationsEligibilite", "preuvemarque-dons"));

    private final Accounts accounts;
    private final String cookieDomain;
    private final Api360 api;

    Lambdas(Accounts accounts, String cookieDomain, Api360 api) {
        this.accounts = accounts;
        this.cookieDomain = cookieDomain;
        this.api = api;
    }

    Reply invoke(String functionName, JsonObject request) {
        String name = functionName.substring(functionName.lastIndexOf(':') + 1);
        name = name.contains("backendecm-") ? name.substring(name.indexOf("backendecm-") + 11) : METHODS.getOrDefault(name, name);
        if (Accounts.string(request, "appli_version") == null) return error(400, "MISSING_APPLI_VERSION");
        return switch (name) {
            case "authentification", "authentification-widget" -> authentification(request);
            case "push-api" -> notification(request);
            case "infos-commerciales" -> infosCommerciales(request);
            case "assistance-odad" -> odad(request);
            default -> {
                JsonObject account = request.has("accessToken") ? accounts.byAccessToken(Accounts.string(request, "accessToken"))
                        : accounts.byPersonne(Accounts.string(request, "idPersonne"));
                if (account == null) yield error(401, "INVALID_TOKEN");
                yield switch (name) {
                    case "factures" -> factures(account, request);
                    case "eligibilite-fibre" -> eligibiliteFibre(account);
                    case "smoketest-vote" -> vote(account, request);
                    case "options" -> options(account, request);
                    case "centre-notification" -> centreNotification(account);
                    case "qualifprofilclient" -> qualification(account, request);
                    case "preuvemarque-dons" -> donations(account, request);
                    default -> Reply.error(404, "No function " + functionName);
                };
            }
        };
    }

    private static Reply error(int code, String subCode) {
        JsonObject out = new JsonObject();
        out.addProperty("isError", true);
        out.addProperty("errorCode", code);
        out.addProperty("errorSubCode", subCode);
        return Reply.json(200, out);
    }

    private static Reply ok(JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty("isError", false);
        out.addProperty("errorCode", 0);
        out.add("errorSubCode", JsonNull.INSTANCE);
        out.add("payload", payload);
        return Reply.json(200, out);
    }

    private static JsonObject object(String key, JsonElement value) {
        JsonObject out = new JsonObject();
        out.add(key, value);
        return out;
    }

    /** Login by identifier and password, by one-time code, or silently by the remember-me id. */
    private Reply authentification(JsonObject request) {
        String methode = Accounts.string(request, "methode");
        String rmeId = Accounts.string(request, "rmeId");
        JsonObject account;
        if (rmeId != null && !rmeId.isEmpty()) {
            account = accounts.byField("rmeId", rmeId);
            if (account == null) return error(401, "INVALID_SSO");
        } else if ("login".equals(methode)) {
            account = accounts.byIdentifier(Accounts.string(request, "userId"));
            if (account == null || !Accounts.string(account, "password").equals(Accounts.string(request, "pwd"))) {
                return error(401, "INVALID_CUSTOMER_CREDENTIALS");
            }
        } else if ("login_otp".equals(methode)) {
            account = accounts.byIdentifier(Accounts.string(request, "userId"));
            if (account == null || !Accounts.string(account, "otp").equals(Accounts.string(request, "otp"))) {
                return error(401, "INVALID_CUSTOMER_CREDENTIALS");
            }
        } else {
            return error(400, "UNSUPPORTED_METHOD");
        }
        if (account.has("locked") && account.get("locked").getAsBoolean()) return error(423, "LOCKED_LOGIN");
        JsonObject session = accounts.openSession(account);
        JsonObject info = new JsonObject();
        info.addProperty("sub", Accounts.string(account, "login"));
        info.addProperty("login_type", Accounts.string(account, "loginType"));
        info.addProperty("login", Accounts.string(account, "login"));
        info.addProperty("id_personne", Accounts.string(account, "personne"));
        info.addProperty("user_type", Accounts.string(account, "userType"));
        String tgt = Accounts.string(session, "tgtId");
        JsonObject cookies = new JsonObject();
        cookies.addProperty("SSO_ACTIVE", "true");
        cookies.addProperty("CASTGC", tgt);
        cookies.addProperty("SSOID", Accounts.string(account, "personne"));
        JsonArray picasso = new JsonArray();
        cookies.entrySet().forEach(e -> picasso.add(e.getKey() + "=" + e.getValue().getAsString() + "; Path=/; Domain=." + cookieDomain));
        cookies.add("PICASSO_COOKIES", picasso);
        JsonObject payload = new JsonObject();
        payload.addProperty("ACCESS_TOKEN", Accounts.string(session, "accessToken"));
        payload.addProperty("COGNITO_TOKEN", Accounts.string(session, "cognitoToken"));
        payload.addProperty("ID_TOKEN", "ID-" + Accounts.string(session, "accessToken").substring(3));
        payload.addProperty("RME_ID", Accounts.string(account, "rmeId"));
        payload.addProperty("TGT_ID", tgt);
        payload.add("CAS_USER_INFO", info);
        payload.add("COOKIES", cookies);
        return ok(payload);
    }

    /** Push registration: the account keeps its devices and the notifications that were acknowledged. */
    private Reply notification(JsonObject request) {
        JsonObject account = accounts.byPersonne(Accounts.string(request, "id_user"));
        if (account == null) return error(404, "API_NOTIFICATION_UNKNOWN_CLIENT_ID");
        String device = Accounts.string(request, "deviceID");
        JsonArray devices = Accounts.array(account, "devices");
        switch (String.valueOf(Accounts.string(request, "methode"))) {
            case "SUBSCRIBE" -> {
                if (device == null) return error(400, "API_NOTIFICATION_ADD_ITEM_ERROR");
                devices.remove(new com.google.gson.JsonPrimitive(device));
                devices.add(device);
            }
            case "UNSUBSCRIBE" -> {
                if (!devices.remove(new com.google.gson.JsonPrimitive(String.valueOf(device)))) return error(404, "API_NOTIFICATION_DELETE_ITEM_ERROR");
            }
            case "ACK_OUVERTURE", "ACK_RECEPTION" -> {
                JsonObject ack = new JsonObject();
                ack.addProperty("notificationId", Accounts.string(request, "notificationId"));
                ack.addProperty("type", Accounts.string(request, "methode"));
                Accounts.array(account, "acquittements").add(ack);
            }
            default -> { return error(400, "UNSUPPORTED_METHOD"); }
        }
        return ok(JsonNull.INSTANCE);
    }

    /** Bills: the list, one bill, its payments, the instalment plans of a billing account or of a device. */
    private Reply factures(JsonObject account, JsonObject request) {
        String operation = String.valueOf(Accounts.string(request, "operation"));
        switch (operation) {
            case "null" -> {
                JsonObject list = new JsonObject();
                list.addProperty("date", System.currentTimeMillis());
                JsonArray mensuelles = new JsonArray();
                JsonArray manuelles = new JsonArray();
                for (JsonElement e : Api360.collection(account, "factures")) {
                    JsonObject bill = api.view(account, "factures", e.getAsJsonObject());
                    ("MANUELLE".equals(Accounts.string(bill, "typeFacture")) ? manuelles : mensuelles).add(bill);
                }
                list.add("facturesMensuelles", mensuelles);
                list.add("facturesManuelles", manuelles);
                list.add("facturesMedoc", new JsonArray());
                return ok(object("listeFactures", list));
            }
            case "factureUnitaire" -> {
                JsonObject bill = Api360.find(account, "factures", String.valueOf(Accounts.string(request, "idFacture")));
                return bill == null ? error(404, "OPERATION_NOT_FOUND") : ok(object("factureUnitaire", api.view(account, "factures", bill)));
            }
            case "historiquePaiements" -> {
                String id = Accounts.string(request, "idFacture");
                JsonArray payments = having(Accounts.array(account, "paiements"), "idFacture", id);
                JsonObject history = new JsonObject();
                history.addProperty("idFacture", id);
                history.addProperty("nbResultats", payments.size());
                history.add("paiements", payments);
                return ok(object("historiquePaiements", history));
            }
            case "echeancierMoratoire" -> {
                String id = Accounts.string(request, "idCompteFacturation");
                JsonArray plans = having(Accounts.array(account, "moratoires"), "idCompteFacturation", id);
                JsonObject schedule = new JsonObject();
                schedule.add("moratoires", plans);
                schedule.addProperty("nbResultats", plans.size());
                schedule.addProperty("idCompteFacturation", id);
                // The plans' instalments are paid through the billing account's collection.
                for (JsonElement r : Api360.collection(account, "recouvrements")) {
                    if (plans.isEmpty() || !String.valueOf(id).equals(Accounts.string(r.getAsJsonObject(), "@compteFacturation"))) continue;
                    JsonObject pay = new JsonObject();
                    pay.addProperty("action", "/recouvrements/" + Accounts.string(r.getAsJsonObject(), "id") + "/payer");
                    pay.addProperty("method", "POST");
                    schedule.add("demanderPaiement", pay);
                }
                return ok(object("echeancierMoratoire", schedule));
            }
            case "echeancierEdp" -> {
                String id = String.valueOf(Accounts.string(request, "idEdp"));
                for (JsonElement e : Accounts.array(account, "edps")) {
                    if (!id.equals(Accounts.string(e.getAsJsonObject(), "idEdp"))) continue;
                    JsonObject schedule = new JsonObject();
                    schedule.add("edp", e);
                    schedule.addProperty("ressourceIndispo", false);
                    schedule.addProperty("id", id);
                    return ok(object("echeancierEdp", schedule));
                }
                return error(404, "OPERATION_NOT_FOUND");
            }
            default -> {
                return error(400, "INVALID_OPERATION");
            }
        }
    }

    private static JsonArray having(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) if (String.valueOf(value).equals(Accounts.string(e.getAsJsonObject(), key))) found.add(e);
        return found;
    }

    /**
     * Fibre eligibility of the account's billing address, as the type that the app reads (its "eligibilite"): LOGEMENT
     * when the data marks the address ELIGIBLE; else, with a planned deployment, VILLE when the plan is named after the
     * address's town, QUARTIER otherwise; AUCUN without data or plan.
     */
    private Reply eligibiliteFibre(JsonObject account) {
        JsonObject fibre = account.has("eligibiliteFibre") ? account.getAsJsonObject("eligibiliteFibre").deepCopy() : new JsonObject();
        JsonArray addresses = Api360.collection(account, "adresses-facturation");
        JsonObject address = new JsonObject();
        if (!addresses.isEmpty()) {
            addresses.get(0).getAsJsonObject().entrySet().forEach(e -> { if (!e.getKey().startsWith("@") && !e.getKey().equals("id")) address.add(e.getKey(), e.getValue()); });
            fibre.add("adresseFacturation", address);
        }
        JsonObject plan = fibre.has("eligibilitePrevisionnelle") && fibre.get("eligibilitePrevisionnelle").isJsonObject()
                ? fibre.getAsJsonObject("eligibilitePrevisionnelle") : null;
        fibre.addProperty("eligibilite", "ELIGIBLE".equals(Accounts.string(fibre, "eligibilite")) ? "LOGEMENT" : plan == null ? "AUCUN"
                : String.valueOf(Accounts.string(plan, "nom")).equalsIgnoreCase(Accounts.string(address, "ville")) ? "VILLE" : "QUARTIER");
        return ok(fibre);
    }

    /** "Mon réseau" feature vote: one vote per kind and account. */
    private Reply vote(JsonObject account, JsonObject request) {
        String kind = String.valueOf(Accounts.string(request, "kind"));
        JsonArray votes = Accounts.array(account, "votes");
        boolean voted = false;
        for (JsonElement e : votes) voted |= kind.equals(Accounts.string(e.getAsJsonObject(), "kind"));
        JsonObject payload = new JsonObject();
        switch (String.valueOf(Accounts.string(request, "operation"))) {
            case "eligible" -> payload.addProperty("eligible", !voted);
            case "vote" -> {
                if (!voted) votes.add(request);
                payload.addProperty("success", !voted);
            }
            default -> { return error(400, "INVALID_OPERATION"); }
        }
        return ok(payload);
    }

    /** Options and bonuses of a contract, with the counts computed from them. */
    private Reply options(JsonObject account, JsonObject request) {
        JsonObject contrat = Api360.find(account, "contrats", String.valueOf(Accounts.string(request, "idContrat")));
        if (contrat == null) return error(404, "INVALID_REQUEST");
        JsonObject result = new JsonObject();
        JsonArray options = contrat.has("@options") ? contrat.getAsJsonArray("@options") : new JsonArray();
        JsonArray bonus = contrat.has("@bonus") ? contrat.getAsJsonArray("@bonus") : new JsonArray();
        int active = 0;
        for (JsonElement e : bonus) if ("ACTIF".equals(Accounts.string(e.getAsJsonObject(), "statut"))) active++;
        JsonObject subscription = contrat.getAsJsonObject("abonnement");
        boolean compatible = subscription != null && subscription.has("offreCompatibleBonus") && subscription.get("offreCompatibleBonus").getAsBoolean();
        result.add("options", options);
        result.add("bonus", bonus);
        result.addProperty("offreCompatibleBonus", compatible);
        result.addProperty("nbBonusAccessible", String.valueOf(compatible ? bonus.size() : 0));
        result.addProperty("nbBonusSouscrits", active);
        result.addProperty("nbBonusSouscriptible", compatible ? bonus.size() - active : 0);
        return ok(object("optionsEtBonus", result));
    }

    private Reply centreNotification(JsonObject account) {
        return ok(object("alertes", Accounts.array(account, "alertes")));
    }

    /** Profile qualification: the name given is written to the person, and the date kept. */
    private Reply qualification(JsonObject account, JsonObject request) {
        JsonObject person = Api360.find(account, "personnes", Accounts.string(account, "personne"));
        if (person == null) return error(404, "MISSING_ID_PERSONNE");
        if (Accounts.string(request, "nom") != null) person.addProperty("nom", Accounts.string(request, "nom"));
        if (Accounts.string(request, "prenom") != null) person.addProperty("prenom", Accounts.string(request, "prenom"));
        account.addProperty("profilComplete", String.valueOf(Accounts.string(request, "date")));
        return ok(JsonNull.INSTANCE);
    }

    /**
     * Data gifts: each active mobile contract may give once. "eligibilite" lists the contracts and whether each can
     * give; "dons" records the gift of the contracts named.
     */
    private Reply donations(JsonObject account, JsonObject request) {
        JsonArray given = Accounts.array(account, "dons");
        JsonArray named = request.has("contrats") ? request.getAsJsonArray("contrats") : new JsonArray();
        boolean giving = "dons".equals(Accounts.string(request, "operation"));
        if (giving && named.isEmpty()) return error(400, "INVALID_REQUEST");
        JsonArray contracts = new JsonArray();
        boolean anyEligible = false;
        for (JsonElement e : Api360.collection(account, "contrats")) {
            JsonObject contrat = e.getAsJsonObject();
            if (!"MOBILE".equals(Accounts.string(contrat, "typeLigne")) || !"ACTIF".equals(Accounts.string(contrat, "statut"))) continue;
            com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(Accounts.string(contrat, "id"));
            if (giving && named.contains(id) && !given.contains(id)) given.add(id);
            boolean eligible = !given.contains(id);
            anyEligible |= eligible;
            JsonObject entry = new JsonObject();
            entry.addProperty("eligible", eligible);
            if (!eligible) entry.add("motif", motif("DON_DEJA_EFFECTUE"));
            JsonObject summary = new JsonObject();
            summary.add("id", id);
            summary.addProperty("libelle", contrat.getAsJsonObject("abonnement").get("libelle").getAsString());
            summary.addProperty("ligneMarche", Accounts.string(contrat, "ligneMarche"));
            summary.addProperty("numeroTel", Accounts.string(contrat, "numeroTel"));
            summary.addProperty("dateActivation", contrat.getAsJsonObject("abonnement").get("dateActivation").getAsString());
            entry.add("contrat", summary);
            contracts.add(entry);
        }
        JsonObject person = new JsonObject();
        person.addProperty("eligible", !contracts.isEmpty());
        if (contracts.isEmpty()) person.add("motif", motif("AUCUN_CONTRAT_MOBILE"));
        JsonObject all = new JsonObject();
        all.addProperty("eligible", anyEligible);
        all.add("contrats", contracts);
        JsonObject payload = new JsonObject();
        payload.add("personne", person);
        payload.add("contrats", all);
        payload.addProperty("dons", giving);
        return ok(payload);
    }

    private static JsonObject motif(String subCode) {
        JsonObject motif = new JsonObject();
        motif.addProperty("isError", true);
        motif.addProperty("errorCode", 403);
        motif.addProperty("errorSubCode", subCode);
        return motif;
    }

    /** Remote diagnosis code entered by the customer, kept with the contract it concerns. */
    private Reply odad(JsonObject request) {
        JsonObject account = accounts.byPersonne(Accounts.string(request, "IDPersonne"));
        if (account == null || Api360.find(account, "contrats", String.valueOf(Accounts.string(request, "IDContrat"))) == null) {
            return error(404, "MISSING_ID_PERSONNE");
        }
        Accounts.array(account, "diagnostics").add(request);
        return ok(JsonNull.INSTANCE);
    }

    /** A shop's commercial information, by its code. */
    private Reply infosCommerciales(JsonObject request) {
        String code = String.valueOf(Accounts.string(request, "codePDV"));
        for (JsonElement e : Accounts.array(accounts.data, "pointsDeVente")) {
            JsonObject store = e.getAsJsonObject();
            if (!code.equals(Accounts.string(store, "codePdv"))) continue;
            JsonObject payload = new JsonObject();
            payload.addProperty("id", Accounts.string(store, "idPdv"));
            payload.addProperty("code", code);
            payload.addProperty("name", Accounts.string(store, "libelle"));
            return ok(payload);
        }
        return error(404, "OPERATION_NOT_FOUND");
    }
}
