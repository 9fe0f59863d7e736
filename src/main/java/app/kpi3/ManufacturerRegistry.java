/*
 * Resolves a Manufacturer from a code and three further strings. A ModelRuleMatcher for the key is
 * tried first, then a reverse lookup scans each manufacturer's list of codes. Both maps start
 * empty and are exposed live through getters, so callers fill them before resolving.
 */
package app.kpi3;

import voice.Manufacturer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.log.Log2;
public class ManufacturerRegistry {

    /**
     * Keyed by the second argument of resolveManufacturer; values are ModelRuleMatcher instances.
     */
    private HashMap codesByManufacturer = new HashMap();
    /**
     * Maps each Manufacturer to an ArrayList of codes.
     */
    private HashMap handlersByKey = new HashMap();


    /**
     * Linear scan over all manufacturers. A code listed under several of them resolves to
     * whichever one HashMap iteration reaches first, and the result is null when none lists it.
     */
    private Manufacturer findManufacturer(String str) {
        for (Map.Entry entry : (Set<Map.Entry>) this.handlersByKey.entrySet()) {
            if (((ArrayList) entry.getValue()).contains(str)) {
                Manufacturer keyByCode = (Manufacturer) entry.getKey();
                Log2.info("ACME-EQ-VOICE-SSM", "Found EQManufacturer Rule for Code : " + str);
                return keyByCode;
            }
        }
        Log2.info("ACME-EQ-VOICE-SSM", "EQManufacturer Rule for Code : " + str + "Not Found");
        return null;
    }

    /**
     * Returns the live code-list map handlersByKey, not codesByManufacturer.
     */
    public HashMap getCodesByManufacturer() {
        return this.handlersByKey;
    }

    /**
     * If a matcher exists for str2 and returns a manufacturer, that result wins. A null from the
     * matcher, or no matcher at all, falls back to looking up str among the code lists.
     */
    public Manufacturer resolveManufacturer(String str, String str2, String str3, String str4) {
        HashMap hashMap = this.codesByManufacturer;
        if (hashMap != null && hashMap.get(str2) != null) {
            Manufacturer fromRule = ((ModelRuleMatcher) this.codesByManufacturer.get(str2)).matchRule(str, str2, str3, str4);
            if (fromRule != null) {
                return fromRule;
            }
            return findManufacturer(str);
        }
        return findManufacturer(str);
    }

    /**
     * Returns the live matcher map codesByManufacturer.
     */
    public HashMap getHandlers() {
        return this.codesByManufacturer;
    }


}
