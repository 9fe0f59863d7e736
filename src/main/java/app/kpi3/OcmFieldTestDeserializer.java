/*
 * Gson deserializer that builds an OcmFieldTest whose scenario list comes from the "fieldtest"
 * member. Each scenario is handed to the context's own OcmFieldtestScenario mapping.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldTest;
import com.v3d.equalcore.internal.configuration.server.model.OcmFieldtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OcmFieldTestDeserializer implements JsonDeserializer {
    @Override
    public OcmFieldTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        OcmFieldTest ocmFieldTest = new OcmFieldTest();
        // Expects the root element to be a JSON object, and the cast fails for any other kind.
        JsonObject branchObject = (JsonObject) json;
        ArrayList<OcmFieldtestScenario> scenarios = new ArrayList<>();
        if (branchObject.has("fieldtest")) {
            JsonElement sb = branchObject.get("fieldtest");
            // "fieldtest" may hold a single scenario or an array of them
            if (sb instanceof JsonArray) {
                JsonArray jsonArray = (JsonArray) sb;
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Array entries are added in array order, one scenario per entry.
                    scenarios.add((OcmFieldtestScenario) context.deserialize(jsonArray.get(i), OcmFieldtestScenario.class));
                }
            } else if (sb instanceof JsonObject) {
                scenarios.add((OcmFieldtestScenario) context.deserialize((JsonObject) sb, OcmFieldtestScenario.class));
            }
        }
        // The list is set in every case, so a missing "fieldtest" member, or one holding a
        // primitive or JSON null, gives an empty list instead of null.
        ocmFieldTest.setOcmFieldtestScenario(scenarios);
        return ocmFieldTest;
    }
}
