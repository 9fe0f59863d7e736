/*
 * Parses one category object from JSON, keeping its id, name, order and tag and building a
 * SubCategory for each element of its required "subcategory" array.
 */
package fr.allano.ecm.android.ivr.entities;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {

    @Expose
    private ArrayList<SubCategory> subcategory;

    private String category_id = null;
    private String category_name = null;
    private int category_order = 0;
    private String category_tag = null;

    public Category(JSONObject json) throws JSONException {
        this.category_id = json.getString("category_id");
        this.category_name = json.getString("category_name");
        this.category_order = json.getInt("category_order");
        this.category_tag = json.getString("category_tag");
        // The array is required: json.get throws JSONException when it is missing, and the cast
        // fails if the value is not an array.
        JSONArray array = (JSONArray) json.get("subcategory");
        ArrayList<SubCategory> subcategory = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject subCategoryJson = array.getJSONObject(i);
            SubCategory subCategory = new SubCategory(subCategoryJson);
            subcategory.add(subCategory);
        }

        this.subcategory = subcategory;
    }

    public List<SubCategory> getSubcategory() {
        return subcategory;
    }
}
