/*
 * A Gson deserializer that builds a Rule from a JSON object. It copies optional "id" and
 * "priority" integers and turns "rulearg" into a RuleArg list through the context.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.Rule;
import com.v3d.equalcore.internal.configuration.server.model.slm.voice.RuleArg;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RuleDeserializer implements JsonDeserializer
{
    @Override
    public Rule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        Rule rule = new Rule();

        // Input that is not a JSON object, such as an array, makes this cast throw.
        JsonObject jsonObject = (JsonObject) json;
        if (jsonObject.has("id")) {
            rule.setId(jsonObject.get("id").getAsInt());
        }
        if (jsonObject.has("priority")) {
            rule.setPriority(jsonObject.get("priority").getAsInt());
        }

        // "rulearg" may hold a single object or an array of objects
        ArrayList<RuleArg> ruleArgs = new ArrayList<RuleArg>();
        // A missing, null or primitive "rulearg" leaves the list empty, so setRuleArg never gets
        // null.
        JsonElement ruleArgJsonElement = jsonObject.get("rulearg");

        if (ruleArgJsonElement instanceof JsonObject) {
            ruleArgs.add((RuleArg) context.deserialize(ruleArgJsonElement, RuleArg.class));
        } else if (ruleArgJsonElement instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) ruleArgJsonElement;
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element goes through context.deserialize, so any adapter registered for
                // RuleArg applies.
                ruleArgs.add((RuleArg) context.deserialize(jsonArray.get(i), RuleArg.class));
            }
        }
        rule.setRuleArg(ruleArgs);
        return rule;
    }
}
