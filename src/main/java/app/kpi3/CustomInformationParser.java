/*
 * Gson deserializer that turns the "custom_information" member of a JSON object into an
 * Informations list. That member may be a single object or an array of objects, and each object
 * goes through parseInformation. parseInformation maps the "custom_informationtype" text to an
 * Information.Type and reads id, label and an optional regex. An entry that fails to parse or
 * carries an unknown type is dropped rather than aborting the whole list. buildTypeMap is a
 * separate static helper built from the same type names.
 */
package app.kpi3;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.v3d.equalcore.external.manager.information.Information;
import com.v3d.equalcore.internal.configuration.server.model.Informations;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class CustomInformationParser implements JsonDeserializer {

    private static final String[] TYPES = {"integer", "double", "string"};

    /**
     * Only the exact lowercase names match; any other spelling, including "Integer", yields null,
     * which parseInformation treats as a rejected entry.
     */
    private Information.Type parseType(String s) {
        switch (s) {
            case "integer":
                return Information.Type.INTEGER;
            case "double":
                return Information.Type.DOUBLE;
            case "string":
                return Information.Type.STRING;
            default:
                return null;
        }
    }

    /**
     * Returns null instead of throwing: a missing id, label or type member makes get return null,
     * and the following getAsString call throws into the catch below.
     */
    private Information parseInformation(JsonObject jsonObject) {

        try {

            JsonElement customInformationType = jsonObject.get("custom_informationtype");
            Information.Type type = parseType(customInformationType.getAsString());

            JsonElement id = jsonObject.get("id");
            String identifier = id.getAsString();

            JsonElement label = jsonObject.get("label");
            String labelText = label.getAsString();

            JsonElement regex = jsonObject.get("regex");
            // Regex is optional: e.g. {"id":"a","label":"A","custom_informationtype":"string"}
            // builds an Information whose regex is null.
            String regexText = regex != null && !regex.isJsonNull() ? regex.getAsString() : null;

            // An unknown type name falls through to the null return even though the other fields
            // were read.
            if (type != null) {
                return new Information(identifier, labelText, type, regexText);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Independent of deserialization: returns three keys, "integer", "double" and "string", each
     * mapped to "custom_information".
     */
    public static HashMap buildTypeMap() {
        HashMap<String, String> dict = new HashMap<>();
        for (String type : TYPES) {
            dict.put(type, "custom_information");
        }
        return dict;
    }

    /**
     * Casts the input to JsonObject, so a top-level array or primitive throws ClassCastException;
     * otherwise the result is a new Informations, empty when nothing parsed.
     */
    @Override
    public Informations deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonContext) {

        List<Information> infoList = new ArrayList<>();
        List<JsonObject> objList = new ArrayList<>();

        JsonElement custom = ((JsonObject) jsonElement).get("custom_information");
        if (custom instanceof JsonObject) {
            // A single object is wrapped in a one-element list so it goes through the same
            // parse-and-filter loop as array entries.
            objList.add(custom.getAsJsonObject());

            for (JsonObject obj : objList) {
                Information info = parseInformation(obj);
                if (info != null) {
                    infoList.add(info);
                }
            }
        } else if (custom instanceof JsonArray) {
            // An array value is read entry by entry; a missing or null value yields an empty list.
            JsonArray jsonArray = (JsonArray) custom;
            for (int i = 0; i < jsonArray.size(); i++) {
                // Each element is cast before parseInformation runs, so a non-object element
                // throws here, outside that method's catch, and ends the whole deserialization.
                Information info = parseInformation((JsonObject) jsonArray.get(i));
                if (info != null) {
                    infoList.add(info);
                }
            }
        }

        return new Informations(infoList);
    }
}
