/*
 * Gson deserializer that builds a Steps object from JSON whose "step" member is either one step
 * object or an array of them. Each object is dispatched on its "steptype" string to the matching
 * Step subclass, and the results are collected in input order.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.Steps;
import com.v3d.equalcore.internal.configuration.server.model.steps.Coveragetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Mscoretest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pause;
import com.v3d.equalcore.internal.configuration.server.model.steps.Pingtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ScoringTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.ShooterUdpTest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Step;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Videotest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Voicetest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Webtest;


import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class StepDeserializer implements JsonDeserializer {

    /**
     * The 13 steptype names, in the same order as the cases in parseStep. stepTypes() maps each of
     * them to "step".
     */
    private static final String[] STEP_TYPES = new String[]{
        "coveragetest",
        "throughputtest",
        "ftptest",
        "mmstest",
        "shooterstep",
        "udpstep",
        "scoringstep",
        "pingtest",
        "smstest",
        "videotest",
        "voicetest",
        "webtest",
        "pause"
    };

    /**
     * Builds a new map on each call, so a change made by one caller does not reach another.
     */
    public static HashMap stepTypes() {
        HashMap map = new HashMap();

        for (String s : STEP_TYPES) {
            map.put(s, "step");
        }

        return map;
    }

    /**
     * Known types are deserialized through the context into their Step class, while mmstest,
     * smstest and any unknown name give null. The switch compares strings case-sensitively, so
     * "PingTest" also gives null.
     */
    private Step parseStep(JsonDeserializationContext jsonContext, JsonObject jsonObject) {
        String asString = jsonObject.get("steptype").getAsString();
        switch (asString) {
            case "coveragetest":
                return (Step) jsonContext.deserialize(jsonObject, Coveragetest.class);
            case "throughputtest":
                return (Step) jsonContext.deserialize(jsonObject, Throughputtest.class);
            case "ftptest":
                return (Step) jsonContext.deserialize(jsonObject, Ftptest.class);
            case "mmstest":
                return null;
            case "shooterstep":
                return (Step) jsonContext.deserialize(jsonObject, Mscoretest.class);
            case "udpstep":
                return (Step) jsonContext.deserialize(jsonObject, ShooterUdpTest.class);
            case "scoringstep":
                return (Step) jsonContext.deserialize(jsonObject, ScoringTest.class);
            case "pingtest":
                return (Step) jsonContext.deserialize(jsonObject, Pingtest.class);
            case "smstest":
                return null;
            case "videotest":
                return (Step) jsonContext.deserialize(jsonObject, Videotest.class);
            case "voicetest":
                return (Step) jsonContext.deserialize(jsonObject, Voicetest.class);
            case "webtest":
                return (Step) jsonContext.deserialize(jsonObject, Webtest.class);
            case "pause":
                return (Step) jsonContext.deserialize(jsonObject, Pause.class);
            default:
                return null;
        }
    }

    private Step deserializeStep(JsonDeserializationContext context, JsonObject element) {
        Step step = parseStep(context, element);
        // Passes the parsed step through unchanged, null included.
        return step != null ? step : null;
    }

    @Override
    public Steps deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonContext) {
        ArrayList<Step> stepList = new ArrayList<>();
        JsonElement json;
        // A single object yields a one-element list, and an array yields one entry per element.
        // For example, {"step":[{"steptype":"pingtest"},{"steptype":"smstest"}]} gives a Pingtest
        // followed by null, because null results are added rather than dropped.
        json = ((JsonObject) jsonElement).get("step");
        if (json instanceof JsonObject) {
            stepList.add(deserializeStep(jsonContext, (JsonObject) json));
        } else {
            JsonArray jsonArray = (JsonArray) json;

            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject json2Object;
                json2Object = (JsonObject) jsonArray.get(i);
                stepList.add(deserializeStep(jsonContext, json2Object));
            }
        }

        Steps steps = new Steps();
        steps.setSteps(stepList);
        return steps;
    }

}
