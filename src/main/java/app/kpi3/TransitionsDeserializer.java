/*
 * Builds a Transitions object from JSON whose "transition" member holds either an array of
 * transitions or a single one. Each element is deserialized as a Transition through the Gson
 * context. Any other shape yields an empty Transitions, because the method always returns a new
 * one.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.Transitions;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TransitionsDeserializer implements JsonDeserializer {

    @Override
    public Transitions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        ArrayList<Transition> transitions = new ArrayList<Transition>();

        // A non-object root, a missing key, or a "transition" value that is neither an array nor
        // an object (null, a string or a number) all leave the list empty.
        if ((json instanceof JsonObject)) {

            JsonObject jsonRoot = (JsonObject) json;

            if (jsonRoot.has("transition")) {
                JsonElement jsonElement = jsonRoot.get("transition");

                if ((jsonElement instanceof JsonArray)) {

                    JsonArray jsonArray = (JsonArray) jsonElement;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // The list keeps the array's order.
                        Transition transition = (Transition) context.deserialize(jsonArray.get(i), Transition.class);
                        transitions.add(transition);
                    }
                }
                else if ((jsonElement instanceof JsonObject)) {

                    JsonObject jsonObject = (JsonObject) jsonElement;
                    Transition transitionOne = (Transition) context.deserialize(jsonObject, Transition.class);
                    transitions.add(transitionOne);
                }
            }
        }
        return new Transitions(transitions);
    }
}
