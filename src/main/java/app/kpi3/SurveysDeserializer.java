/*
 * Gson deserializer that turns the "survey" member into the list held by Surveys. It accepts
 * either an array of surveys or a single survey object. Each survey element is handed back to the
 * Gson context to be deserialized as a Survey.
 */
package app.kpi3;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import util.log.Log2;

import com.v3d.equalcore.internal.configuration.server.model.survey.Survey;
import com.v3d.equalcore.internal.configuration.server.model.survey.Surveys;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Survey deserializer
 */
public class SurveysDeserializer implements JsonDeserializer<Surveys> {

    @Override
    public Surveys deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Surveys surveys = new Surveys();


        try {
            // An element that is not a JSON object throws ClassCastException here. The catch logs
            // it and returns a Surveys whose list was never set.
            JsonObject jsonobj = (JsonObject) json;
            ArrayList<Survey> surveysList = new ArrayList<>();
            // A missing key, or a value that is neither an array nor an object, leaves the list
            // empty, but it is still set.
            if (jsonobj.has("survey")) {
                JsonElement object = jsonobj.get("survey");
                if (object instanceof JsonArray) {
                    JsonArray jsonsurvey = (JsonArray) object;
                    for (int i = 0; i < jsonsurvey.size(); i++) {
                        surveysList.add((Survey) context.deserialize(jsonsurvey.get(i), Survey.class));
                    }
                } else if (object instanceof JsonObject) {
                    // A single object becomes a one-item list, so the result has the same shape as
                    // the array case.
                    surveysList.add((Survey) context.deserialize((JsonObject) object, Survey.class));
                }
            }
            surveys.setSurvey(surveysList);
        } catch (ClassCastException ex) {
            Log2.warning("survey", "survey balise is empty");
        }

        return surveys;
    }

}
