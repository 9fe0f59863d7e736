package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rules;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Deserializes "rule" into a Rules object whose list is always set, and empty when "rule" is
 * missing or is neither an object nor an array.
 */
public class RulesDeserializer implements JsonDeserializer {
    @Override
    public Rules deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        Rules voiceRules = new Rules();
        JsonObject obj = (JsonObject) jsonElement;
        ArrayList<Rule> rules = new ArrayList<>();
        JsonElement rule = obj.get("rule");
        // "rule" holds either a single object or an array of them
        if (rule instanceof JsonObject) {
            rules.add((Rule) context.deserialize(rule, Rule.class));
        } else if (rule instanceof JsonArray) {
            JsonArray ruleRoot = (JsonArray) rule;
            for (int i = 0; i < ruleRoot.size(); i++) {
                rules.add((Rule) context.deserialize(ruleRoot.get(i), Rule.class));
            }
        }
        voiceRules.setRule(rules);
        return voiceRules;
    }
}
