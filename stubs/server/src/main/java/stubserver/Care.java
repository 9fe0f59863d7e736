/* Stand-in for the operator's servers (README, Stand-ins): the technician appointments (API MC, Smartfix) and the store sheet by SMS or e-mail. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An account's "interventions" are its fibre installations (RAC) and repairs (SAV): the service id of the line
 * ("srvid"), the external id the appointment service knows it by ("idExterne"), and its appointments ("assistances",
 * in the app's Assistance shape). "questionsTechnicien" in the data holds the rating questions.
 */
final class Care {
    private final Accounts accounts;
    private final Map<String, JsonObject> smartfixTokens = new ConcurrentHashMap<>();

    Care(Accounts accounts) {
        this.accounts = accounts;
    }

    /** GET /apimc/{rac|sav}/{srvid}: the intervention of that kind for the line, KO when there is none. */
    Reply apimc(String path) {
        String[] parts = path.split("/");
        JsonObject found = parts.length == 4 ? intervention("srvid", parts[3]) : null;
        JsonObject body = new JsonObject();
        if (found == null || !parts[2].equalsIgnoreCase(Accounts.string(found, "type"))) {
            body.addProperty("return", "KO");
            return Reply.json(200, body);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id-externe", Accounts.string(found, "idExterne"));
        data.addProperty("libelle-offre", Accounts.string(found, "libelleOffre"));
        data.addProperty("rdv-modifiable", Accounts.string(found, "rdvModifiable"));
        body.addProperty("return", "OK");
        body.add("data", data);
        return Reply.json(200, body);
    }

    /** /smartfix/...: a token for an intervention's external id, then its appointments, their slots and ratings. */
    Reply smartfix(String method, String path, String authorization, JsonObject body) {
        if (path.equals("/smartfix/token")) {
            JsonObject found = intervention("idExterne", Accounts.string(body, "fyt"));
            if (found == null || Accounts.string(body, "secret") == null) return Reply.error(401, "Unknown intervention");
            String token = "SF-" + UUID.randomUUID();
            smartfixTokens.put(token, found);
            JsonObject reply = new JsonObject();
            reply.addProperty("auth_token", token);
            return Reply.json(200, reply);
        }
        JsonObject intervention = authorization == null ? null : smartfixTokens.get(authorization.replaceFirst("^Token ", "").trim());
        if (intervention == null) return Reply.error(401, "Missing or unknown token");
        JsonArray assistances = Accounts.array(intervention, "assistances");
        if (method.equals("GET") && path.equals("/smartfix/ordered")) return Reply.json(200, assistances);
        if (method.equals("GET") && path.equals("/smartfix/questions")) return Reply.json(200, Accounts.array(accounts.data, "questionsTechnicien"));
        if (method.equals("GET") && path.startsWith("/smartfix/meetings/slots/")) {
            String[] parts = path.split("/");
            if (parts.length < 7) return Reply.error(404, "No slots " + path);
            return Reply.json(200, slots(assistances, LocalDate.parse(parts[5]), LocalDate.parse(parts[6])));
        }
        if (method.equals("POST") && path.equals("/smartfix/meetings/update")) {
            JsonObject assistance = find(assistances, "pc30InterventionId", Accounts.string(body, "smartFixRef"));
            if (assistance == null) return Reply.error(404, "No appointment");
            assistance.addProperty("state", Accounts.string(body, "assistanceState"));
            return Reply.json(200, assistance);
        }
        if (method.equals("POST") && path.startsWith("/smartfix/meetings/cancel/")) {
            JsonObject assistance = find(assistances, "pc30InterventionId", path.substring("/smartfix/meetings/cancel/".length()));
            if (assistance == null) return Reply.error(404, "No appointment");
            assistance.addProperty("state", "Canceled");
            return Reply.json(200, assistance);
        }
        if (method.equals("POST") && path.equals("/smartfix/meetings/move")) {
            JsonObject assistance = find(assistances, "id", Accounts.string(body, "assistanceId"));
            if (assistance == null) return Reply.error(404, "No appointment");
            assistance.addProperty("starts", Accounts.string(body, "startDate"));
            assistance.addProperty("ends", Accounts.string(body, "endDate"));
            assistance.addProperty("meetingId", Accounts.string(body, "meetingId"));
            return Reply.json(200, assistance);
        }
        if (method.equals("POST") && path.equals("/smartfix/answers")) {
            JsonObject assistance = find(assistances, "id", Accounts.string(body, "assistanceId"));
            if (assistance == null) return Reply.error(404, "No appointment");
            assistance.addProperty("isReviewed", true);
            assistance.addProperty("reviewable", false);
            assistance.add("review", body);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "OK");
            return Reply.json(200, reply);
        }
        return Reply.error(404, "No appointment resource " + path);
    }

    /** Two slots a day, 8:00 to 12:00 and 13:00 to 17:00, Sundays and the booked slots aside. */
    private static JsonArray slots(JsonArray assistances, LocalDate from, LocalDate to) {
        JsonArray slots = new JsonArray();
        int id = 1;
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            for (String[] hours : new String[][]{{"08:00:00", "12:00:00"}, {"13:00:00", "17:00:00"}}) {
                String start = day + "T" + hours[0];
                int meeting = id++;
                if (day.getDayOfWeek().getValue() == 7 || find(assistances, "starts", start) != null) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("idMeeting", meeting);
                slot.addProperty("startDate", start);
                slot.addProperty("endDate", day + "T" + hours[1]);
                slots.add(slot);
            }
        }
        return slots;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(Accounts.string(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject intervention(String field, String value) {
        for (JsonElement account : accounts.all()) {
            JsonObject found = find(Accounts.array(account.getAsJsonObject(), "interventions"), field, value);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * GET /ajax/send-coordonnees-{sms|email}/json/controller/rcbt/store_code/{code}/{telephone|email}/{to}/heure/{time}/hash/{sha1}:
     * the store's details sent to the number or address, when the store exists and the hash signs its code and the time.
     */
    Reply sendStoreSheet(String path) {
        String[] parts = path.split("/");
        if (parts.length != 14 || !parts[2].startsWith("send-coordonnees-")) return Reply.error(404, "No resource " + path);
        String code = parts[7], to = parts[9], time = parts[11], hash = parts[13];
        JsonObject store = null;
        for (JsonElement e : Accounts.array(accounts.data, "pointsDeVente")) {
            if (code.equals(Accounts.string(e.getAsJsonObject(), "codePdv"))) store = e.getAsJsonObject();
        }
        if (store == null) return Reply.error(404, "Unknown store " + code);
        if (!sha1(code + time).equals(hash)) return Reply.error(403, "Bad signature");
        System.out.println("Store sheet of " + Accounts.string(store, "libelle") + " sent by " + parts[2].substring(17) + " to " + to);
        JsonObject reply = new JsonObject();
        reply.addProperty("return", "OK");
        return Reply.json(200, reply);
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
