/*
 * Looks up a Manufacturer for a code by scanning codesByRule, a map from Manufacturer to a list of
 * codes that getRuleCodes hands out as the live map.
 */
package app.kpi3;

import voice.Manufacturer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.log.Log2;
public class ModelRuleMatcher {

    private HashMap rules;
    private HashMap codesByRule = new HashMap();

    /**
     * Returns the first Manufacturer whose list contains the code, or null; if a code sits under
     * several keys, HashMap iteration order decides which one wins.
     */
    private Manufacturer findRuleByCode(String code){
        for(Map.Entry entry : (Set<Map.Entry>) codesByRule.entrySet()) {
            if(((ArrayList) entry.getValue()).contains(code)){
                Log2.i("V3D-EQ-VOICE-SSM", "Found Model Rule for Code : "+ code);
                return (Manufacturer) entry.getKey();
            }
        }
        Log2.i("V3D-EQ-VOICE-SSM", "Model Rule for Code : "+ code+ "Not Found");
        return null;
    }

    public ModelRuleMatcher(){
        this.rules = new HashMap();
    }

    public HashMap getRuleCodes() {
        return codesByRule;
    }

    /**
     * The rules map starts empty and no method here adds to it, so each call resolves through the
     * code search alone; brand and version are never read.
     */
    public Manufacturer matchRule(String code, String brand, String model, String version) {
        HashMap rules = this.rules;
        if (rules == null || rules.get(model) == null) {
            return findRuleByCode(code);
        }
        NullGuard.requireNull(this.rules.get(model));
        // model-specific rules are not handled here: throws a NullPointerException
        throw null;
    }
}
