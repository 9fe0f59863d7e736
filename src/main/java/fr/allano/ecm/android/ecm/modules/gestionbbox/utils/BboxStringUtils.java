package fr.allano.ecm.android.ecm.modules.gestionbbox.utils;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.a360dataloader.utils.StringUtils2;
import fr.allano.ecm.android.R;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Bbox;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxDevice;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxException;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxHostMe;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxHosts;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxInfo;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxItem;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxNat;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxNonEoleNat;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxRepeaters;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxTV;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWireless;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.BboxWirelessRepeaters;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.Equipment;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.ParentalControlScheduler;
import fr.allano.ecm.android.ecm.modules.gestionbbox.entities.WirelessControlScheduler;

/**
 * Reads the box's answers and turns its values into what the screens show. The box answers a JSON
 * array whose first object holds the value under its name, such as [{"device": {...}}]; what can't
 * be read gives null (or the empty value that the callers expect).
 */
public final class BboxStringUtils {

    private BboxStringUtils() {
    }

    /** The dashboard tiles for the box's state; the adapter adds the diagnostic tile itself. */
    public static List<BboxItem> buildItems(BboxInfo info, Context context) {
        List<BboxItem> items = new ArrayList<>();
        boolean connected = info != null && (info.isConnected() || info.isOnlyRemoteAccess());
        if (info == null || !info.isConnected()) {
            items.add(BboxItem.create("FLOW_CONNECT", R.drawable.ic_pastille_connexion_bbox_gestion_bbox, "activity_bbox_connect_ma_box"));
        }
        items.add(BboxItem.create("FLOW_MY_WIFI", R.drawable.ic_pastille_wi_fi_gestion_bbox, "activity_bbox_parametrer_wifi"));
        items.add(BboxItem.create("FLOW_MY_BBOX", R.drawable.ic_pastille_bbox_gestion_bbox, "activity_bbox_ma_box"));
        items.add(BboxItem.create("FLOW_EQUIPMENTS", R.drawable.ic_pastille_equipement_gestion_bbox, "activity_mes_equipements"));
        items.add(BboxItem.create("FLOW_ACCESS_CONTROL", R.drawable.ic_pastille_controle_acces_gestion_bbox, "activity_bbox_controle_acces"));
        items.add(BboxItem.create("FLOW_INSTALL_REPEATER", connected ? R.drawable.ic_pastille_installer_repeteur_gestion_bbox
                : R.drawable.ic_pastille_installer_repeteur_gestion_bbox_gris, "activity_bbox_repeteur"));
        return items;
    }

    /** The channel that the decoder at the equipment's address is showing, or null. */
    public static BboxTV.BboxIptv findChannel(List<BboxTV.BboxIptv> channels, Equipment equipment) {
        if (channels == null || equipment == null) return null;
        for (BboxTV.BboxIptv channel : channels) {
            if (channel != null && StringUtils2.isNotEmpty(channel.getIpAddress())
                    && StringUtils2.areEqual(channel.getIpAddress(), equipment.getIpAddress())) {
                return channel;
            }
        }
        return null;
    }

    /**
     * The Wi-Fi settings of the band that the phone uses (5 GHz when band is 5, else 2.4 GHz);
     * available is 1 when the box offers one network for both bands.
     */
    public static Bbox.Config getConfig(double band, BboxWireless wireless) {
        if (wireless == null || wireless.ssid == null) return null;
        Bbox.Config config = new Bbox.Config();
        config.brand = band;
        config.available = wireless.unified_available;
        config.f24 = wireless.ssid.f24;
        config.f5 = wireless.ssid.f5;
        boolean five = band == 5 && StringUtils2.isNotEmpty(wireless.get5SSID());
        config.ssid = five ? wireless.get5SSID() : wireless.get24SSID();
        config.password = five ? wireless.get5Pwd() : wireless.get24Pwd();
        return config;
    }

    /**
     * The wait that the box asks for after too many attempts (an exception of code 429, its first
     * error's reason), or an empty string.
     */
    public static String getErrorMessage(BboxEventData event) {
        Object object = event != null ? event.getObject() : null;
        if (!(object instanceof BboxException)) return "";
        BboxException exception = (BboxException) object;
        if (!StringUtils2.areEqual("429", exception.code) || CollectionUtils.isEmpty(exception.errors)) return "";
        return StringUtils2.nullToEmpty(exception.errors.get(0).reason);
    }

    /** Strong from -65 dBm, medium from -75 dBm, low below or unknown. */
    public static BboxInfo.SignalStrength getSignalStrength(int rssi) {
        if (rssi >= 0) return BboxInfo.SignalStrength.LOW;
        if (rssi >= -65) return BboxInfo.SignalStrength.STRONG;
        if (rssi >= -75) return BboxInfo.SignalStrength.MEDIUM;
        return BboxInfo.SignalStrength.LOW;
    }

    public static boolean isNotEmpty(String text) {
        return StringUtils2.isNotEmpty(text);
    }

    /** After a reboot the box has forgotten the session: it is dropped and the state read again. */
    public static void onRebootDone(Context context) {
        BboxRepository repository = BboxRepository.getInstance(context);
        repository.resetSession();
        repository.refreshInfo();
    }

    public static List<BboxTV.BboxIptv> parseChannels(String response) {
        BboxTV tv = first(response, BboxTV.class);
        return tv != null && tv.getIptv() != null ? tv.getIptv() : new ArrayList<>();
    }

    public static BboxDevice parseDevice(String response) {
        JSONObject object = firstObject(response);
        return object != null && object.has("device") ? JsonUtils.fromJson(object.optJSONObject("device").toString(), BboxDevice.class) : null;
    }

    /** The box's error: the "exception" object of the error's body; null without a body. */
    public static BboxException parseError(VolleyError error) {
        if (error == null || error.networkResponse == null || CollectionUtils.isEmpty(error.networkResponse.data)) return null;
        try {
            JSONObject body = new JSONObject(new String(error.networkResponse.data, "UTF-8"));
            return new BboxException(body.has("exception") ? body.getJSONObject("exception") : body);
        } catch (Exception e) {
            return null;
        }
    }

    public static Equipment parseHost(String response) {
        BboxHostMe me = first(response, BboxHostMe.class);
        return me != null ? me.getHost() : null;
    }

    public static List<Equipment> parseHosts(String response) {
        BboxHosts hosts = first(response, BboxHosts.class);
        return hosts != null && hosts.getHosts() != null && hosts.getHosts().getList() != null ? hosts.getHosts().getList() : new ArrayList<>();
    }

    /** The NAT rules; a box that gives "enable" as a number is read through BboxNonEoleNat. */
    public static BboxNat parseNat(String response) {
        try {
            return first(response, BboxNat.class);
        } catch (Exception e) {
            return new BboxNat(first(response, BboxNonEoleNat.class));
        }
    }

    public static ParentalControlScheduler parseParentalControl(String response) {
        return first(response, ParentalControlScheduler.class);
    }

    public static BboxRepeaters.Devices parseRepeaters(String response) {
        BboxRepeaters repeaters = first(response, BboxRepeaters.class);
        return repeaters != null && repeaters.devices != null ? repeaters.devices : new BboxRepeaters.Devices();
    }

    public static BboxWireless parseWireless(String response) {
        JSONObject object = firstObject(response);
        return object != null && object.has("wireless") ? new BboxWireless(object.optJSONObject("wireless")) : null;
    }

    public static WirelessControlScheduler parseWirelessControl(String response) {
        return first(response, WirelessControlScheduler.class);
    }

    public static BboxWirelessRepeaters parseWirelessRepeaters(String response) {
        BboxWirelessRepeaters repeaters = first(response, BboxWirelessRepeaters.class);
        return repeaters != null ? repeaters : new BboxWirelessRepeaters();
    }

    /** A number, or a text that holds one (2.0 gives 2); -1 for null or anything else. */
    public static int toInt(Object value) {
        if (value == null) return -1;
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static BboxInfo.SignalStrength toSignalStrength(int signal) {
        return getSignalStrength(signal);
    }

    /** The first object of the box's array (or the answer itself when it is an object), as type. */
    private static <T> T first(String response, Type type) {
        JSONObject object = firstObject(response);
        return object != null ? JsonUtils.fromJson(object.toString(), type) : null;
    }

    private static JSONObject firstObject(String response) {
        if (StringUtils2.isEmpty(response)) return null;
        try {
            String text = response.trim();
            return text.startsWith("[") ? new JSONArray(text).optJSONObject(0) : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
