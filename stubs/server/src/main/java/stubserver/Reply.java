/* Stand-in for the operator's servers (README, Stand-ins): one answer. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

record Reply(int status, String type, String body) {
    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString());
    }

    static Reply error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        body.addProperty("error_description", message);
        return json(status, body);
    }
}
