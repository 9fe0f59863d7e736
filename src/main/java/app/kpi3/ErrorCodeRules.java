/*
 * Maps the running device to an error code rule. A static table, filled once at class load, links
 * manufacturer names to ManufacturerRegistry entries. Three of the four hold ModelRuleMatcher
 * handlers keyed by exact model strings, each mapping Manufacturer code constants to lists of code
 * strings; the fourth holds manufacturer-wide codes instead. getErrorCodeRule finds the table key
 * that loosely matches Build.MANUFACTURER, then lets that registry resolve the given code against
 * model, release and fingerprint.
 */
package app.kpi3;

import voice.Manufacturer;
import util.log.Log2;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public abstract class ErrorCodeRules {
    /**
     * Raw map from manufacturer key to ManufacturerRegistry; only the static block below writes to
     * it.
     */
    private static HashMap rulesByManufacturer = new HashMap();

    // Known error code rules, keyed by manufacturer and then by model
    static {
        ArrayList sonyUnknownCodes = new ArrayList();
        sonyUnknownCodes.add("0");
        // One matcher instance is shared by the three model keys below, so those models resolve
        // against the same codes.
        ModelRuleMatcher sonyModelRules = new ModelRuleMatcher();
        sonyModelRules.getRuleCodes().put(Manufacturer.CODE_UNKNOWN, sonyUnknownCodes);
        ManufacturerRegistry sonyEricsson = new ManufacturerRegistry();
        sonyEricsson.getHandlers().put("ST25i", sonyModelRules);
        sonyEricsson.getHandlers().put("LT22i", sonyModelRules);
        sonyEricsson.getHandlers().put("ST22i", sonyModelRules);
        rulesByManufacturer.put("Sony Ericsson", sonyEricsson);
        ArrayList htcUnknownCodes = new ArrayList();
        htcUnknownCodes.add("0");
        ArrayList htcErrorCodes = new ArrayList();
        htcErrorCodes.add("31");
        ModelRuleMatcher htcModelRules = new ModelRuleMatcher();
        htcModelRules.getRuleCodes().put(Manufacturer.CODE_UNKNOWN, htcUnknownCodes);
        htcModelRules.getRuleCodes().put(Manufacturer.CODE_ERROR, htcErrorCodes);
        ManufacturerRegistry htc = new ManufacturerRegistry();
        htc.getHandlers().put("HTC Wildfire S A510e", htcModelRules);
        rulesByManufacturer.put("HTC", htc);
        ArrayList samsungNormalCodes = new ArrayList();
        samsungNormalCodes.add("65535,31");
        ManufacturerRegistry samsung = new ManufacturerRegistry();
        // This registry has no model handlers; its codes are stored at manufacturer level through
        // getCodesByManufacturer rather than per model.
        samsung.getCodesByManufacturer().put(Manufacturer.CODE_NORMAL, samsungNormalCodes);
        rulesByManufacturer.put("samsung", samsung);
        ArrayList huaweiNormalCodes = new ArrayList();
        huaweiNormalCodes.add("65535");
        ModelRuleMatcher huaweiModelRules = new ModelRuleMatcher();
        huaweiModelRules.getRuleCodes().put(Manufacturer.CODE_NORMAL, huaweiNormalCodes);
        ManufacturerRegistry huawei = new ManufacturerRegistry();
        huawei.getHandlers().put("U9202L-1", huaweiModelRules);
        rulesByManufacturer.put("HUAWEI", huawei);
    }

    /**
     * Both each key and the input are stripped of whitespace and lowercased with the default
     * locale, and a key matches when it contains the input. Example: key "Foo Bar" becomes
     * "foobar", so input "bar" matches while "foo bar baz" does not. Keys are visited in HashMap
     * order, so when several keys match, which one is returned is not fixed.
     */
    private static String findManufacturerKey(String manufacturer) {
        String key;
        HashMap rules = rulesByManufacturer;
        Set keySet = rules != null ? rules.keySet() : null;
        if (keySet == null) {
            return null;
        }
        String normalized = manufacturer.replaceAll("\\s", "");
        Iterator iterator = keySet.iterator();
        while (true) {
            if (iterator.hasNext()) {
                key = (String) iterator.next();
                if (key.replaceAll("\\s", "").toLowerCase(Locale.getDefault()).contains(normalized.toLowerCase(Locale.getDefault()))) {
                    Log2.verbose("ACME-SDK-VOICE-SLM", "Pattern matched, found corresponding key : " + key);
                    break;
                }
                // Logged once for every key that fails to match, before the loop moves on.
                Log2.verbose("ACME-SDK-VOICE-SLM", "No Pattern matched");
            } else {
                // Running out of keys ends the loop with no match.
                key = null;
                break;
            }
        }
        return key;
    }

    /**
     * code is passed through unchanged, while model, release and fingerprint come from Build, so
     * the result depends on the device. Returns null when no manufacturer key matched, without
     * consulting any registry.
     */
    public static Manufacturer getErrorCodeRule(String code) {
        String manufacturer = findManufacturerKey(Build.MANUFACTURER);
        String model = Build.MODEL;
        Log2.info("ACME-SDK-VOICE-SLM", "Get Error Code Rule for Manufacturer : " + manufacturer + " ; and Model : " + model);
        if (!(manufacturer == null || rulesByManufacturer == null || rulesByManufacturer.get(manufacturer) == null)) {
            return ((ManufacturerRegistry) rulesByManufacturer.get(manufacturer)).resolveManufacturer(code, model, Build.VERSION.RELEASE, Build.FINGERPRINT);
        }
        return null;
    }
}
