/*
 * Builds a TimeBasedMonitoring from JSON, deserializing its service entries through the Gson
 * context and always setting a list, empty when none are found.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.v3d.equalcore.internal.configuration.server.model.tbm.Service;
import com.v3d.equalcore.internal.configuration.server.model.tbm.TimeBasedMonitoring;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TimeBasedMonitoringAdapter implements JsonDeserializer {
    @Override
    public TimeBasedMonitoring deserialize(JsonElement obj, Type type, JsonDeserializationContext jsonContext) {
        TimeBasedMonitoring tm = new TimeBasedMonitoring();
        // The element must be a JSON object; anything else fails this cast with a
        // ClassCastException.
        JsonObject json = (JsonObject) obj;
        ArrayList<Service> services = new ArrayList<>();
        // "service" may be a single object or an array of objects
        if (json.has("service")) {
            JsonElement element = json.get("service");
            if (element instanceof JsonArray) {
                JsonArray array = (JsonArray) element;
                // Array elements are deserialized in order, each as a Service.
                for (int i = 0; i < array.size(); i++) {
                    JsonElement e = array.get(i);
                    services.add((Service) jsonContext.deserialize(e, Service.class));
                }
            } else if (element instanceof JsonObject) {
                services.add((Service) jsonContext.deserialize((JsonElement) (JsonObject) element, Service.class));
            }
        }
        // A missing key, or a service value that is neither array nor object such as null or a
        // string, leaves the list empty.
        tm.setService(services);
        return tm;
    }
}
