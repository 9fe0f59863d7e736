/*
 * Builds a Transition from Gson JSON, reading an optional integer id and priority and a list of
 * filters. The filter field and each filter's value field accept either one item or an array, and
 * the code turns both forms into a list. A single object and a one-element array therefore give
 * the same result. parseFilter builds each TransitionFilter from its own JSON object.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.v3d.equalcore.internal.configuration.server.model.Transition;
import com.v3d.equalcore.internal.configuration.server.model.TransitionFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;


/**
 * Custom deserializer for Transition
 *
 */
public class TransitionDeserializer implements JsonDeserializer {

    @Override
    public Transition deserialize(JsonElement json, Type type, JsonDeserializationContext jsonContext) {
        // Returned unchanged when the input is not a JSON object, and in that case not even the
        // filter list is set.
        Transition transition = new Transition();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            // Get transition id
            if (jsonObject.has("id")) {
                transition.setId(jsonObject.get("id").getAsInt());
            }
            // Get transition priority
            if (jsonObject.has("priority")) {
                transition.setPriority(jsonObject.get("priority").getAsInt());
            }

            // Set even when the filter key is absent, so any parsed object ends with a list, which
            // is empty in that case.
            List<TransitionFilter> transitionFilterList = new ArrayList<>();
            // Get transition filters
            if (jsonObject.has("filter")) {
                JsonElement filterElement = jsonObject.get("filter");
                if (filterElement instanceof JsonArray) {
                    JsonArray transitionFilters = (JsonArray)filterElement;
                    for (int i = 0; i < transitionFilters.size(); i++) {
                        // Each array element is cast to JsonObject, so a primitive element throws
                        // ClassCastException.
                        transitionFilterList.add(parseFilter((JsonObject) transitionFilters.get(i)));
                    }
                } else if (filterElement instanceof JsonObject){
                    transitionFilterList.add(parseFilter((JsonObject) filterElement));
                }
            }
            transition.setTransitionFilters(transitionFilterList);
        }
        return transition;
    }

    /**
     * Parse TransitionFilter
     * @param jsonObject filter object
     * @return the parsed filter
     */
    private TransitionFilter parseFilter(JsonObject jsonObject) {
        // Operator, value and reverseFilter are optional, but type is read unconditionally:
        // without it, get returns null and getAsString throws NullPointerException.
        TransitionFilter filter = new TransitionFilter();
        // Get transitionFilter operator
        if (jsonObject.has("operator")) {
            filter.setOperator(jsonObject.get("operator").getAsString());
        }
        // Get transitionFilter type
        filter.setType(jsonObject.get("type").getAsString());
        List<String> valuesList = new LinkedList<>();
        // Get transitionFilter values
        if (jsonObject.has("value")) {
            JsonElement valueElement = jsonObject.get("value");
            if (valueElement instanceof JsonArray) {
                JsonArray values = (JsonArray)valueElement;
                for (int j = 0; j < values.size(); j++) {
                    valuesList.add(values.get(j).getAsString());
                }

            } else if (valueElement instanceof JsonPrimitive) {
                valuesList.add(((JsonPrimitive) valueElement).getAsString());
            }
            // Set only when value is present: "4G" gives ["4G"], [3, true] gives ["3", "true"],
            // and a null or object value gives an empty list.
            filter.setValue(valuesList);

        }
        // Get transitionFilter reverse
        if (jsonObject.has("reverseFilter")) {
            filter.setReverseFilter(jsonObject.get("reverseFilter").getAsBoolean());
        }
        return filter;
    }
}
