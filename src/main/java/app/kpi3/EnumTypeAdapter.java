/*
 * Turns a JSON number into the NodeRole with that ordinal; a non-primitive element or an ordinal
 * outside 0 to count minus one gives null, so with three constants 2 maps to the last and 3 to
 * null.
 */
package app.kpi3;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import app.provider2.NodeRole;

import java.lang.reflect.Type;

public class EnumTypeAdapter implements JsonDeserializer {
    @Override
    public NodeRole deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonContext) {
        if (jsonElement instanceof JsonPrimitive) {
            int ordinal = ((JsonPrimitive) jsonElement).getAsInt();
            NodeRole[] values = NodeRole.values();
            if (ordinal >= 0 && ordinal < values.length) {
                return values[ordinal];
            }
        }
        return null;
    }
}
