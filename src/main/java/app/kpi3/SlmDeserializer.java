/*
 * Gson deserializer that builds an Slm from a JSON object, copying the optional enable and rawdata
 * flags, delegating gps and survey tests to the context, and normalizing surveytest into a list.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.Gps;
import com.v3d.equalcore.internal.configuration.server.model.SurveyTest;
import com.v3d.equalcore.internal.configuration.server.model.slm.Slm;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SlmDeserializer implements JsonDeserializer<Slm> {

    @Override
    public Slm deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonContext) {
        Slm slm = new Slm();
        // The element must be a JSON object; an array or primitive throws ClassCastException here.
        JsonObject jsonObject = (JsonObject) jsonElement;
        // Absent keys leave the Slm fields untouched.
        if (jsonObject.has("enable")) {
            slm.setEnable(jsonObject.get("enable").getAsBoolean());
        }
        if (jsonObject.has("gps")) {
            slm.setGps((Gps) jsonContext.deserialize(jsonObject.get("gps"), Gps.class));
        }
        if (jsonObject.has("rawdata")) {
            slm.setRawdata(jsonObject.get("rawdata").getAsBoolean());
        }
        ArrayList<SurveyTest> surveyTests = new ArrayList<>();
        SurveyTest surveyTest;
        // surveytest may be an array or a single object: an object gives a one-element list, [a,
        // b] gives two elements; any other form, or no key, leaves the list empty.
        if (jsonObject.has("surveytest")) {
            JsonElement surveyTestElement = jsonObject.get("surveytest");
            if (surveyTestElement instanceof JsonArray) {
                JsonArray jsonArray = (JsonArray) surveyTestElement;
                for (int i = 0; i < jsonArray.size(); i++) {
                    surveyTest = (SurveyTest) jsonContext.deserialize(jsonArray.get(i), SurveyTest.class);
                    surveyTests.add(surveyTest);
                }
            } else if (surveyTestElement instanceof JsonObject) {
                surveyTest = (SurveyTest) jsonContext.deserialize(surveyTestElement, SurveyTest.class);
                surveyTests.add(surveyTest);
            }
        }
        // Called even when no tests were read, passing an empty list.
        slm.setSurveyTest(surveyTests);
        return slm;
    }
}
