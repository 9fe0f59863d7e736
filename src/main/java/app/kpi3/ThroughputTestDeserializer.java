/*
 * A Gson deserializer for a throughput test configuration. It accepts the throughputtesturl entry
 * either as a single object or as an array, and always produces a list of URL entries, each
 * converted through the Gson context. The useractivity flag defaults to false when the key is
 * absent.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtest;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtesturl;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThroughputTestDeserializer implements JsonDeserializer {

    @Override
    public Throughputtest deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {

        Throughputtest throughputtestResult = new Throughputtest();
        ArrayList<Throughputtesturl> throughputList = new ArrayList<>();

        // The cast throws ClassCastException if the element is not a JSON object.
        JsonObject jsonObject = (JsonObject) jsonElement;

        JsonElement throughputJsonElement = jsonObject.get("throughputtesturl");
        boolean useractivity = false;
        // The default false applies only when the key is absent. A present key must hold a value
        // that Gson can read as a boolean.
        if(jsonObject.has("useractivity"))
            useractivity = jsonObject.get("useractivity").getAsBoolean();

        // A single URL comes as an object, several as an array
        if(throughputJsonElement instanceof JsonObject) {
            Throughputtesturl tpTestUrl = (Throughputtesturl) context.deserialize(throughputJsonElement, Throughputtesturl.class);
            throughputList.add(tpTestUrl);

        } else {
            // Anything other than an object is treated as an array. A missing key gives null,
            // which throws NullPointerException at size(), and a JSON null or a primitive fails
            // the cast.
            JsonArray jsonArray = (JsonArray) throughputJsonElement;

            for(int i = 0; i < jsonArray.size(); i++) {
                Throughputtesturl tpTestUrl = (Throughputtesturl) context.deserialize(jsonArray.get(i), Throughputtesturl.class);
                throughputList.add(tpTestUrl);
            }
        }

        // An empty array yields an empty list rather than null.
        throughputtestResult.setThroughputtesturl(throughputList);
        throughputtestResult.setUseractivity(useractivity);

        return  throughputtestResult;
    }
}
