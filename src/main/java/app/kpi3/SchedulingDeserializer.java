package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.Period;
import com.v3d.equalcore.internal.configuration.server.model.Scheduling;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson deserializer that builds a Scheduling from a JSON object. It copies an optional "enabled"
 * flag and collects "period" into a list of Period, with each Period decoded by the Gson context.
 */
public class SchedulingDeserializer implements JsonDeserializer {
    @Override
    public Scheduling deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Scheduling scheduling = new Scheduling();
        // The cast assumes a JSON object. Any other JSON element throws ClassCastException.
        JsonObject asJsonObject = (JsonObject) json;
        if (asJsonObject.has("enabled")) {
            // When "enabled" is absent, the Scheduling keeps whatever default it was created with.
            scheduling.setEnabled(asJsonObject.get("enabled").getAsBoolean());
        }
        ArrayList arrayList = new ArrayList();
        if (asJsonObject.has("period")) {
            JsonElement jsonElement = asJsonObject.get("period");
            // "period" may hold a single object or an array of objects
            if (jsonElement instanceof JsonObject) {
                arrayList.add((Period) context.deserialize(jsonElement, Period.class));
            } else if (jsonElement instanceof JsonArray) {
                JsonArray asJsonArray = (JsonArray) jsonElement;
                for (int i = 0; i < asJsonArray.size(); i++) {
                    arrayList.add((Period) context.deserialize(asJsonArray.get(i), Period.class));
                }
            }
        }
        // The period list is always set, and it is empty when "period" is missing, null or a
        // primitive. For example, {"enabled":true} gives an empty list.
        scheduling.setPeriod(arrayList);
        return scheduling;
    }
}
