/* Stand-in for the operator's servers (README, Stand-ins): the help forum, the visual phone menu's services and the
 * guided diagnosis's decision trees, over the "forum", "ivr" and "autodiag" parts of the data file. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class Assistance {
    private static final int PAGE_SIZE = 10;

    private final Accounts accounts;

    Assistance(Accounts accounts) {
        this.accounts = accounts;
    }

    private JsonObject part(String name) {
        JsonObject part = accounts.data.getAsJsonObject(name);
        return part == null ? new JsonObject() : part;
    }

    /**
     * The forum: GET /woobees/category_groups/{group}/categories, /woobees/questions?category_id=|search=&page=,
     * /woobees/questions/{id}/answers, each with the forum's access_token. Counts are computed from the posts.
     */
    Reply forum(String path, Map<String, String> query) {
        JsonObject forum = part("forum");
        if (!query.getOrDefault("access_token", "").equals(Accounts.string(forum, "accessToken"))) {
            return Reply.error(401, "Invalid access token");
        }
        String[] parts = path.substring("/woobees/".length()).split("/");
        JsonArray out = new JsonArray();
        if (parts.length == 3 && parts[0].equals("category_groups") && parts[2].equals("categories")) {
            for (JsonElement e : Accounts.array(forum, "categories")) {
                JsonObject category = e.getAsJsonObject();
                if (!parts[1].equals(Accounts.string(category, "group"))) continue;
                JsonObject item = new JsonObject();
                item.add("id", category.get("id"));
                item.add("name", category.get("name"));
                item.addProperty("questions_count", count(forum, "questions", "category_id", Accounts.string(category, "id")));
                out.add(item);
            }
        } else if (parts.length == 1 && parts[0].equals("questions")) {
            String category = query.get("category_id");
            String search = query.get("search") == null ? null : query.get("search").toLowerCase(Locale.ROOT);
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int index = 0;
            for (JsonElement e : Accounts.array(forum, "questions")) {
                JsonObject question = e.getAsJsonObject();
                if (category != null && !category.equals(Accounts.string(question, "category_id"))) continue;
                if (search != null && !(Accounts.string(question, "title") + " " + Accounts.string(question, "body"))
                        .toLowerCase(Locale.ROOT).contains(search)) continue;
                if (index++ / PAGE_SIZE != page - 1) continue;
                JsonObject item = question.deepCopy();
                item.addProperty("answers_count", count(forum, "answers", "question_id", Accounts.string(question, "id")));
                out.add(item);
            }
        } else if (parts.length == 3 && parts[0].equals("questions") && parts[2].equals("answers")) {
            for (JsonElement e : Accounts.array(forum, "answers")) {
                if (parts[1].equals(Accounts.string(e.getAsJsonObject(), "question_id"))) out.add(e);
            }
        } else {
            return Reply.error(404, "No forum resource " + path);
        }
        return Reply.json(200, out);
    }

    private static int count(JsonObject forum, String list, String key, String value) {
        int n = 0;
        for (JsonElement e : Accounts.array(forum, list)) {
            if (value != null && value.equals(Accounts.string(e.getAsJsonObject(), key))) n++;
        }
        return n;
    }

    /**
     * The visual phone menu: GET /ivr/tempsAttente?pointEntree= (the estimated wait in minutes, from the calls
     * waiting, the advisers and the mean call length of that entry point's queue), /ivr/msisdn/{target}/{number}/...
     * (OK when the number, which the app sends without its leading 0, is one of the accounts' lines, else KO),
     * /ivr/mug/{type}/{ldm} (the message of the day).
     */
    Reply ivr(String path, Map<String, String> query) {
        JsonObject ivr = part("ivr");
        if (path.equals("/ivr/tempsAttente")) {
            JsonObject queue = ivr.has("files") ? ivr.getAsJsonObject("files").getAsJsonObject(query.getOrDefault("pointEntree", "")) : null;
            if (queue == null) return Reply.error(404, "Unknown entry point");
            int advisers = Math.max(1, queue.get("conseillers").getAsInt());
            int rounds = (queue.get("appelsEnAttente").getAsInt() + advisers - 1) / advisers;
            JsonObject out = new JsonObject();
            out.addProperty("tempsAttente", rounds * queue.get("dureeAppel").getAsInt());
            out.addProperty("pointEntree", query.get("pointEntree"));
            return Reply.json(200, out);
        }
        String[] parts = path.substring(1).split("/");
        if (parts.length >= 4 && parts[1].equals("msisdn")) {
            String number = national(parts[3]);
            if (!number.isEmpty()) for (JsonElement e : accounts.all()) {
                for (JsonElement line : Api360.collection(e.getAsJsonObject(), "lignes")) {
                    if (number.equals(national(Accounts.string(line.getAsJsonObject(), "numeroTel")))) return new Reply(200, "text/plain", "OK");
                }
            }
            return new Reply(200, "text/plain", "KO");
        }
        if (parts.length == 4 && parts[1].equals("mug")) {
            JsonObject out = new JsonObject();
            JsonObject messages = ivr.getAsJsonObject("messages");
            JsonElement message = messages == null ? null : messages.get(parts[2]);
            out.addProperty("Result", message == null ? "KO" : "OK");
            if (message != null) out.add("MUG", message);
            return Reply.json(200, out);
        }
        return Reply.error(404, "No IVR resource " + path);
    }

    /** The number's nine national digits, from the app's form (without the leading 0), 0XXXXXXXXX or 33XXXXXXXXX. */
    private static String national(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    /**
     * The incidents that the visual phone menu warns of (GET /ECM/v2/resource/info/incidents): the region's incidents
     * ("ivr"."incidentsGlobaux") and, for a signed-in account, its own tickets ("incidents"), each list said available
     * when it holds any.
     */
    Reply incidents(JsonObject account) {
        JsonArray global = Accounts.array(part("ivr"), "incidentsGlobaux");
        JsonArray own = account == null ? new JsonArray() : Accounts.array(account, "incidents");
        JsonObject incidents = new JsonObject();
        incidents.addProperty("ticketGlobalDisponible", global.size() > 0);
        incidents.add("ticketGlobal", global);
        incidents.addProperty("ticketUnitaireDisponible", own.size() > 0);
        incidents.add("ticketUnitaire", own);
        JsonObject out = new JsonObject();
        out.add("RecupererListeEtDetailsIncidentsSAVBusinessDataBean", incidents);
        return Reply.json(200, out);
    }

    /** The guided diagnosis: GET /autodiag/{name}.json, the decision tree (questions, actions, manipulations). */
    Reply autodiag(String path) {
        String name = path.substring("/autodiag/".length()).replace(".json", "");
        JsonElement tree = part("autodiag").get(name);
        return tree == null ? Reply.error(404, "No tree " + name) : Reply.json(200, tree);
    }
}
