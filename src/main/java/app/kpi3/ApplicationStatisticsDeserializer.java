/*
 * Builds an ApplicationStatisticsParameters from a JSON object for Gson. It copies three optional
 * integer settings and collects the regex entries. Top-level fields are read by hand, while each
 * regex entry is handed back to the Gson context, so ApplicationStatisticsRegex is built by
 * whatever adapter that context has registered.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsParameters;
import com.v3d.equalcore.internal.configuration.server.model.slm.applicationstats.ApplicationStatisticsRegex;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <p>Custom deserializer for {@link ApplicationStatisticsParameters}</p>
 */
public class ApplicationStatisticsDeserializer implements JsonDeserializer {

    @Override
    public ApplicationStatisticsParameters deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApplicationStatisticsParameters parameters = new ApplicationStatisticsParameters();
        // The cast assumes a JSON object, so an array or a primitive here throws
        // ClassCastException instead of yielding a result.
        JsonObject wrapper = (JsonObject) json;

        // Each setting is set only when its key is present, so an absent key leaves the value the
        // new parameters object starts with. getAsInt throws on a value that is not a number.
        if (wrapper.has("interval")) {
            parameters.setInterval(wrapper.get("interval").getAsInt());
        }
        if (wrapper.has("technology_detail")) {
            parameters.setTechnologyDetail(wrapper.get("technology_detail").getAsInt());
        }
        if (wrapper.has("monitoring_conditions")) {
            parameters.setMonitoringConditions(wrapper.get("monitoring_conditions").getAsInt());
        }

        ArrayList<ApplicationStatisticsRegex> regexList = new ArrayList<>();

        // The regex entry may be a single object or an array of objects
        JsonElement regexEl = wrapper.get("application_statistics_regex");
        // A missing key gives null, which matches neither branch, so the parameters get an empty
        // list and never a null one. For example, one object gives a list of one entry, and an
        // array of three gives three entries in array order.
        if (regexEl instanceof JsonObject) {
            regexList.add((ApplicationStatisticsRegex) context.deserialize(regexEl, ApplicationStatisticsRegex.class));
        } else if (regexEl instanceof JsonArray) {
            JsonArray regexArray = (JsonArray) regexEl;

            for(int i = 0; i < regexArray.size(); i++) {
                regexList.add((ApplicationStatisticsRegex) context.deserialize(regexArray.get(i), ApplicationStatisticsRegex.class));
            }
        }

        parameters.setApplicationStatisticsRegex(regexList);

        return parameters;
    }
}
