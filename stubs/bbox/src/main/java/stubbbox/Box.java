/* Stand-in for the Bbox router (README, Stand-ins): the box's state and what it does with it. */
package stubbbox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data file (bbox.json) held in memory: answers are read from it and settings change it. Sessions (the BBOX_ID
 * cookie of a login) and tokens (btoken) live until they expire or the box reboots.
 */
final class Box {
    static final int TOKEN_SECONDS = 1200;
    static final int COOKIE_SECONDS = 3600;
    static final int RECOVERY_SECONDS = 120;
    static final int WPS_SECONDS = 120;
    static final int MAX_FAILED_LOGINS = 3;
    static final int LOGIN_WAIT_SECONDS = 30;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    final JsonObject data;
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private int failedLogins;
    private long loginRefusedUntil;
    private long recoveryUntil;
    private boolean buttonPressed;
    private long wpsUntil;
    private String wpsState = "None";

    Box(Path file) throws IOException {
        data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String now() {
        return DATE.format(ZonedDateTime.now());
    }

    static String in(long seconds) {
        return DATE.format(ZonedDateTime.now().plusSeconds(seconds));
    }

    JsonObject object(String key) {
        return data.getAsJsonObject(key);
    }

    JsonArray hosts() {
        return data.getAsJsonArray("hosts");
    }

    // Sessions and tokens
    // =============================================================================================

    /** A new session for a right password; null, and a count towards the wait, for a wrong one. */
    synchronized String login(String password) {
        if (!data.get("password").getAsString().equals(password)) {
            if (++failedLogins >= MAX_FAILED_LOGINS) loginRefusedUntil = System.currentTimeMillis() + LOGIN_WAIT_SECONDS * 1000L;
            return null;
        }
        failedLogins = 0;
        return newSession();
    }

    /** Seconds to wait before the box takes another password, 0 when it takes one now. */
    synchronized long loginWait() {
        return Math.max(0, (loginRefusedUntil - System.currentTimeMillis() + 999) / 1000);
    }

    String newSession() {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, System.currentTimeMillis() + COOKIE_SECONDS * 1000L);
        return id;
    }

    /** True when the Cookie header holds a BBOX_ID that a login or a recovery gave and that is still valid. */
    boolean hasSession(String cookieHeader) {
        if (cookieHeader == null) return false;
        for (String part : cookieHeader.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("BBOX_ID") && valid(sessions, pair[1])) return true;
        }
        return false;
    }

    String newToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        return token;
    }

    boolean hasToken(String token) {
        return token != null && valid(tokens, token);
    }

    private static boolean valid(Map<String, Long> map, String key) {
        Long until = map.get(key);
        return until != null && until > System.currentTimeMillis();
    }

    // Admin password
    // =============================================================================================

    synchronized boolean changePassword(String oldPassword, String password) {
        if (!data.get("password").getAsString().equals(oldPassword) || password == null || password.isEmpty()) return false;
        data.addProperty("password", password);
        return true;
    }

    synchronized void setPassword(String password) {
        data.addProperty("password", password);
    }

    /** Recovery waits for the box's button for RECOVERY_SECONDS. */
    synchronized void startRecovery() {
        recoveryUntil = System.currentTimeMillis() + RECOVERY_SECONDS * 1000L;
        buttonPressed = false;
    }

    /** Seconds left to press the button, or -1 with no recovery going on. */
    synchronized long recoveryLeft() {
        long left = (recoveryUntil - System.currentTimeMillis()) / 1000;
        return left > 0 ? left : -1;
    }

    /** The box's button: during a recovery, it proves that the user is at home. */
    synchronized boolean pressButton() {
        if (recoveryLeft() < 0) return false;
        buttonPressed = true;
        return true;
    }

    /** Once the button is pressed, the recovery ends with a session; null before. */
    synchronized String endRecovery() {
        if (!buttonPressed || recoveryLeft() < 0) return null;
        recoveryUntil = 0;
        buttonPressed = false;
        return newSession();
    }

    // Device
    // =============================================================================================

    /** A reboot ends every session and token and every WPS session, and counts one boot more. */
    synchronized void reboot() {
        JsonObject device = object("device");
        device.addProperty("numberofboots", device.get("numberofboots").getAsInt() + 1);
        sessions.clear();
        tokens.clear();
        wpsState = "None";
        wpsUntil = 0;
    }

    synchronized void setLuminosity(int luminosity) {
        object("device").getAsJsonObject("display").addProperty("luminosity", Math.max(0, Math.min(100, luminosity)));
    }

    synchronized boolean setRemoteAccess(boolean enable) {
        JsonObject admin = object("remote").getAsJsonObject("admin");
        if (admin.get("activable").getAsInt() != 1) return false;
        admin.addProperty("enable", enable ? 1 : 0);
        admin.addProperty("status", enable ? 1 : 0);
        return true;
    }

    // Wi-Fi
    // =============================================================================================

    /** Band "24" or "5"; a unified box names both bands alike. */
    synchronized boolean setWireless(String band, String ssid, String passphrase) {
        JsonObject bands = object("wireless").getAsJsonObject("ssid");
        if (!bands.has(band) || ssid == null || ssid.isEmpty() || passphrase == null || passphrase.length() < 8) return false;
        for (String key : object("wireless").get("unified_available").getAsInt() == 1 ? bands.keySet().toArray(new String[0]) : new String[]{band}) {
            JsonObject frequency = bands.getAsJsonObject(key);
            frequency.addProperty("id", ssid);
            frequency.getAsJsonObject("security").addProperty("passphrase", passphrase);
            frequency.getAsJsonObject("security").addProperty("isdefault", 0);
        }
        return true;
    }

    synchronized void startWps() {
        wpsState = "Progress";
        wpsUntil = System.currentTimeMillis() + WPS_SECONDS * 1000L;
    }

    /** The WPS session: in progress until a device joins (Success) or the time runs out (Cancelled). */
    synchronized JsonObject wps() {
        long left = (wpsUntil - System.currentTimeMillis() + 999) / 1000;
        if (wpsState.equals("Progress") && left <= 0) wpsState = "Cancelled";
        JsonObject wps = new JsonObject();
        wps.addProperty("state", wpsState);
        wps.addProperty("enable", wpsState.equals("Progress") ? 1 : 0);
        wps.addProperty("timeout", Math.max(0, wpsState.equals("Progress") ? left : 0));
        return wps;
    }

    /** A device joins the home network (by WPS during a session); it ends the session with Success. */
    synchronized JsonObject join(String hostname, String mac, String deviceType, String link) {
        JsonObject host = new JsonObject();
        int id = hosts().size() + 1;
        host.addProperty("id", id);
        host.addProperty("hostname", hostname);
        host.addProperty("macaddress", mac);
        host.addProperty("ipaddress", "192.168.1." + (100 + id));
        host.addProperty("type", "STA");
        host.addProperty("link", link);
        host.addProperty("devicetype", deviceType);
        host.addProperty("active", 1);
        host.addProperty("firstseen", now());
        host.addProperty("lastseen", now());
        if (link.startsWith("Wifi")) {
            JsonObject wireless = new JsonObject();
            wireless.addProperty("band", link.endsWith("2.4") ? "2.4" : "5");
            wireless.addProperty("rssi0", -60);
            wireless.addProperty("wexindex", link.endsWith("2.4") ? 0 : 1);
            host.add("wireless", wireless);
            if (wpsState.equals("Progress")) wpsState = "Success";
        }
        JsonObject parental = new JsonObject();
        parental.addProperty("enable", 0);
        parental.addProperty("status", "Allowed");
        host.add("parentalcontrol", parental);
        hosts().add(host);
        return host;
    }

    // Hosts, parental control and schedules
    // =============================================================================================

    /** The host at the caller's address, else the one that the data marks as this phone. */
    synchronized JsonObject me(String address) {
        JsonObject marked = null;
        for (JsonElement e : hosts()) {
            JsonObject host = e.getAsJsonObject();
            if (host.get("ipaddress").getAsString().equals(address)) return host;
            if (host.has("me") && host.get("me").getAsBoolean()) marked = host;
        }
        return marked;
    }

    synchronized boolean restrict(String mac, boolean enable) {
        for (JsonElement e : hosts()) {
            JsonObject host = e.getAsJsonObject();
            if (host.get("macaddress").getAsString().equalsIgnoreCase(mac)) {
                JsonObject parental = host.getAsJsonObject("parentalcontrol");
                parental.addProperty("enable", enable ? 1 : 0);
                parental.addProperty("status", enable ? "Denied" : "Allowed");
                return true;
            }
        }
        return false;
    }

    /** The parental scheduler ("parentalcontrol") or the Wi-Fi one ("wirelessscheduler"), dated now. */
    synchronized JsonObject scheduler(String key) {
        JsonObject scheduler = object(key).deepCopy();
        scheduler.addProperty("now", now());
        if (key.equals("parentalcontrol")) scheduler.addProperty("defaultpolicy", "Allow");
        return scheduler;
    }

    synchronized void enableScheduler(String key, boolean enable) {
        object(key).addProperty("enable", enable ? 1 : 0);
    }

    /**
     * A rule from "Day hh:mm" to "Day hh:mm": enable 1 adds it, enable 0 takes away the rule with these times.
     */
    synchronized boolean setRule(String key, int enable, String start, String end) {
        JsonObject from = time(start);
        JsonObject to = time(end);
        if (from == null || to == null) return false;
        JsonArray rules = object(key).getAsJsonArray("rules");
        for (int i = rules.size() - 1; i >= 0; i--) {
            JsonObject rule = rules.get(i).getAsJsonObject();
            if (rule.get("start").equals(from) && rule.get("end").equals(to)) rules.remove(i);
        }
        if (enable == 1) {
            JsonObject rule = new JsonObject();
            int id = 1;
            for (JsonElement e : rules) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            rule.addProperty("id", id);
            rule.addProperty("enable", 1);
            rule.addProperty("name", "");
            rule.add("start", from);
            rule.add("end", to);
            rules.add(rule);
        }
        return true;
    }

    private static JsonObject time(String text) {
        if (text == null) return null;
        String[] parts = text.trim().split("[ :]");
        if (parts.length != 3) return null;
        try {
            JsonObject time = new JsonObject();
            time.addProperty("day", parts[0].toLowerCase());
            time.addProperty("hour", Integer.parseInt(parts[1]));
            time.addProperty("minute", Integer.parseInt(parts[2]));
            return time;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
