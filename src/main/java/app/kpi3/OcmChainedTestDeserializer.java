package app.kpi3;

import com.v3d.equalcore.internal.configuration.server.model.OcmChainedTest;
import com.v3d.equalcore.internal.configuration.server.model.OcmChainedtestScenario;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Builds an OcmChainedTest. "enabled" is optional and keeps its default when absent.
 */
public class OcmChainedTestDeserializer implements Json.JsonDeserializer<OcmChainedTest> {

    @Override
    public OcmChainedTest deserialize(Json.JsonElement json, Type typeOfT, Json.JsonContext context) {

        OcmChainedTest ocmChainedTest = new OcmChainedTest();
        ArrayList<OcmChainedtestScenario> ocmChainedtestScenarios = new ArrayList<OcmChainedtestScenario>();

        Json.JsonObject jsonObject = (Json.JsonObject) json;
        if (jsonObject.has("enabled")) {
            ocmChainedTest.setEnabled(jsonObject.get("enabled").getAsBoolean());
        }
        // "chainedtest" may be an array of scenarios or a single scenario object. A missing key or
        // any other element type leaves the scenario list empty instead of failing.
        if (jsonObject.has("chainedtest")) {
            Json.JsonElement chainedTestElement = jsonObject.get("chainedtest");
            if (chainedTestElement instanceof Json.JsonArray) {
                Json.JsonArray chainedTestArray = (Json.JsonArray) chainedTestElement;
                for (int i = 0; i < chainedTestArray.size(); i++) {
                    OcmChainedtestScenario ocmChainedtestScenario = (OcmChainedtestScenario) context.deserialize(chainedTestArray.get(i), OcmChainedtestScenario.class);
                    ocmChainedtestScenarios.add(ocmChainedtestScenario);
                }
            } else if (chainedTestElement instanceof Json.JsonObject) {
                OcmChainedtestScenario ocmChainedtestScenario = (OcmChainedtestScenario) context.deserialize((Json.JsonObject) chainedTestElement, OcmChainedtestScenario.class);
                ocmChainedtestScenarios.add(ocmChainedtestScenario);
            }
        }

        // The scenario list is always set and never null, even when it is empty.
        ocmChainedTest.setOcmChainedtestScenario(ocmChainedtestScenarios);
        return ocmChainedTest;
    }
}
