/* Stand-in for the operator's servers (README, Stand-ins): the test accounts and their sign-in sessions. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data file (accounts.json) held in memory: every answer is read from it and every write changes it. Tokens
 * handed out at login name the account they were given to.
 */
final class Accounts {
    final JsonObject data;
    private final Map<String, JsonObject> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> cognitoTokens = new ConcurrentHashMap<>();

    Accounts(Path file) throws IOException {
        data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonArray all() {
        return data.getAsJsonArray("accounts");
    }

    /** The account whose login, e-mail or phone number is the identifier, or null. */
    JsonObject byIdentifier(String identifier) {
        if (identifier == null) return null;
        for (JsonElement e : all()) {
            JsonObject account = e.getAsJsonObject();
            for (String key : new String[]{"login", "email", "numeroTel"}) {
                if (account.has(key) && account.get(key).getAsString().equalsIgnoreCase(identifier.trim())) return account;
            }
        }
        return null;
    }

    JsonObject byField(String key, String value) {
        if (value == null) return null;
        for (JsonElement e : all()) {
            JsonObject account = e.getAsJsonObject();
            if (account.has(key) && account.get(key).getAsString().equals(value)) return account;
        }
        return null;
    }

    JsonObject byPersonne(String idPersonne) {
        return byField("personne", idPersonne);
    }

    /** "Bearer xyz" or "xyz": the account the access token was given to, or null. */
    JsonObject byAccessToken(String token) {
        if (token == null) return null;
        return accessTokens.get(token.startsWith("Bearer ") ? token.substring(7).trim() : token.trim());
    }

    JsonObject byCognitoToken(String token) {
        return token == null ? null : cognitoTokens.get(token);
    }

    /** Opens a session: new access and Cognito tokens, and a remember-me id kept in the account. */
    JsonObject openSession(JsonObject account) {
        String access = "AT-" + UUID.randomUUID();
        String cognito = "CT-" + UUID.randomUUID();
        accessTokens.put(access, account);
        cognitoTokens.put(cognito, account);
        if (!account.has("rmeId")) account.addProperty("rmeId", "RME-" + UUID.randomUUID());
        JsonObject session = new JsonObject();
        session.addProperty("accessToken", access);
        session.addProperty("cognitoToken", cognito);
        session.addProperty("tgtId", "TGT-" + UUID.randomUUID());
        return session;
    }

    /**
     * The debug screen's sign-in as a person (/jdd/jetons.json): an agent's access and Cognito tokens, which act for the
     * person whose record they last asked for.
     */
    final String agentToken = "AT-AGENT-" + UUID.randomUUID();
    final String agentCognitoToken = "CT-AGENT-" + UUID.randomUUID();

    void actFor(String token, String idPersonne) {
        JsonObject account = byPersonne(idPersonne);
        if (account != null && token != null && agentToken.equals(token.replaceFirst("^Bearer ", "").trim())) {
            accessTokens.put(agentToken, account);
            cognitoTokens.put(agentCognitoToken, account);
        }
    }

    void closeSessions(JsonObject account) {
        accessTokens.values().removeIf(a -> a == account);
        cognitoTokens.values().removeIf(a -> a == account);
    }

    static String string(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    static JsonArray array(JsonObject object, String key) {
        if (!object.has(key)) object.add(key, new JsonArray());
        return object.getAsJsonArray(key);
    }
}
