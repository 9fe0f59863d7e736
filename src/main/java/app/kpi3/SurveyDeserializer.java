package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.survey.Question;
import com.v3d.equalcore.internal.configuration.server.model.survey.Survey;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Reads one survey of the configuration: its id, label, first question and questions. A survey with
 * one question, or a question with one answer, holds it as an object rather than an array.
 */
public class SurveyDeserializer implements JsonDeserializer<Survey> {

    @Override
    public Survey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        Survey survey = new Survey();
        if (object.has("id")) {
            survey.setId(object.get("id").getAsInt());
        }
        if (object.has("label")) {
            survey.setLabel(object.get("label").getAsString());
        }
        if (object.has("firstquestionid")) {
            survey.setFirstquestionid(object.get("firstquestionid").getAsInt());
        }
        ArrayList<Question> questions = new ArrayList<>();
        for (JsonElement question : asArray(object.get("question"))) {
            JsonObject questionObject = question.getAsJsonObject();
            if (questionObject.has("answer")) {
                questionObject.add("answer", asArray(questionObject.get("answer")));
            }
            questions.add((Question) context.deserialize(questionObject, Question.class));
        }
        survey.setQuestion(questions);
        return survey;
    }

    private static JsonArray asArray(JsonElement element) {
        if (element instanceof JsonArray) {
            return (JsonArray) element;
        }
        JsonArray array = new JsonArray();
        if (element instanceof JsonObject) {
            array.add(element);
        }
        return array;
    }
}
