package fr.allano.ecm.android.assistance.pojo;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Action Reference.
 */
public class ActionReference {

    private String id;

    private String type;

    /**
     * yes and no have the same shape as ActionReference, since YesNoAction adds no fields.
     */
    private YesNoAction yes;

    private YesNoAction no;

    public ActionReference() {
        // Empty constructor needed for GSON
    }

    /**
     * Reference holding only an id.
     *
     * @param id String
     */
    public ActionReference(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public YesNoAction getYes() {
        return yes;
    }

    public YesNoAction getNo() {
        return no;
    }


    /**
     * YesNoAction.
     */
    private static class YesNoAction extends ActionReference {
    }


    /**
     * Deserializes either a full object or a bare id.
     */
    public static class ActionReferenceDeserializer implements JsonDeserializer<ActionReference> {

        /**
         * Custom deserialize.
         *
         * @param jsonElement               JsonElement
         * @param type                      Type
         * @param jsonDeserializationContext JsonDeserializationContext
         * @return ActionReference
         * @throws JsonParseException with error
         */
        @Override
        public ActionReference deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {
            // The element's JSON text is used to tell an object, which starts with "{", from a
            // bare value.
            final String string = jsonElement.toString();
            if (string.startsWith("{")) {
                Gson gson = new Gson();
                // A fresh Gson without this deserializer is used, so parsing the object does not
                // call back into this method.
                return gson.fromJson(jsonElement, ActionReference.class);

            } else {
                // A number gives its digits, so 12 gives id "12". A JSON string gives its
                // text without the surrounding quotes.
                return new ActionReference(jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : string);
            }
        }
    }
}
