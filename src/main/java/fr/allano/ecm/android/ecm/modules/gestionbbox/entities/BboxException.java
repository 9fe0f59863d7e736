/*
 * Builds an error description from a JSON object: a domain, a code and a list of named reasons.
 * The constructor reads each key with optString, so absent keys give empty strings instead of
 * exceptions. parse turns the errors array into Error entries.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.entities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BboxException {

    public class Error {

        public String reason;
        public String name;

        public Error(@NonNull final JSONObject object) {
            name = object.optString("name");
            reason = object.optString("reason");
        }
    }

    // Attributs
    // =============================================================================================

    public String code;
    public String domain;
    public List<Error> errors;

    public BboxException(@NonNull final JSONObject object) {
        domain = object.optString("domain");
        code = object.optString("code");
        // optJSONArray gives null when errors is absent or not an array, and parse handles that
        // case.
        errors = parse(object.optJSONArray("errors"));
    }

    // Business
    // =============================================================================================

    @NonNull
    private List<Error> parse(@Nullable final JSONArray array) {
        // Always returns a list, empty when the array is missing, so callers can iterate without a
        // null check.
        final List<Error> errors = new ArrayList<>();
        if (array == null) {
            return errors;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // An element that is not a JSON object throws here and is skipped, so the result
                // can be shorter than the array.
                errors.add(new Error(array.getJSONObject(i)));
            } catch (JSONException e) {
                // error
            }
        }
        return errors;
    }
}
