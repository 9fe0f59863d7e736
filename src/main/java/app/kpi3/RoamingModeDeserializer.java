package app.kpi3;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.v3d.android.library.core.configuration.RoamingMode;

import java.lang.reflect.Type;

/**
 * Reads the data collection's roaming mode from its number, the mode's ordinal (OFF, ON,
 * WIFI_ONLY), as the steps and tasks store it.
 */
public class RoamingModeDeserializer implements JsonDeserializer<RoamingMode> {
    @Override
    public RoamingMode deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) {
        if (jsonElement instanceof JsonPrimitive) {
            int ordinal = jsonElement.getAsInt();
            RoamingMode[] values = RoamingMode.values();
            // Out-of-range numbers yield null, like a missing mode.
            if (ordinal >= 0 && ordinal < values.length) {
                return values[ordinal];
            }
        }
        return null;
    }
}
