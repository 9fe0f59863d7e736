/*
 * Gson deserializer for OcmChainedTest that reads an optional "enabled" flag and an optional
 * "chainedtest" member. That member may be an array of scenarios or a single scenario object. The
 * scenario list is always set, so a missing or differently shaped member yields an empty list
 * rather than null.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OcmChainedTestDeserializer implements JsonDeserializer<OcmChainedTest> {

    @Override
    public OcmChainedTest deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        OcmChainedTest ocmChainedTest = new OcmChainedTest();
        ArrayList<OcmChainedtestScenario> ocmChainedtestScenarios = new ArrayList<OcmChainedtestScenario>();

        JsonObject jsonObject = (JsonObject) json;
        // When "enabled" is absent, the setter is skipped and the flag keeps whatever default
        // OcmChainedTest gives it.
        if (jsonObject.has("enabled")) {
            ocmChainedTest.setEnabled(jsonObject.get("enabled").getAsBoolean());
        }
        if (jsonObject.has("chainedtest")) {
            JsonElement chainedTestElement = jsonObject.get("chainedtest");
            // Array entries are decoded one by one, in order, by the context. Any other shape,
            // such as a primitive or JSON null, is ignored.
            if (chainedTestElement instanceof JsonArray) {
                JsonArray chainedTestArray = (JsonArray) chainedTestElement;
                for (int i = 0; i < chainedTestArray.size(); i++) {
                    OcmChainedtestScenario ocmChainedtestScenario = (OcmChainedtestScenario) context.deserialize(chainedTestArray.get(i), OcmChainedtestScenario.class);
                    ocmChainedtestScenarios.add(ocmChainedtestScenario);
                }
            } else if (chainedTestElement instanceof JsonObject) {
                OcmChainedtestScenario ocmChainedtestScenario = (OcmChainedtestScenario) context.deserialize((JsonObject) chainedTestElement, OcmChainedtestScenario.class);
                ocmChainedtestScenarios.add(ocmChainedtestScenario);
            }
        }

        ocmChainedTest.setOcmChainedtestScenario(ocmChainedtestScenarios);
        return ocmChainedTest;
    }
}
