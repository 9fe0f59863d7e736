/*
 * Read-only Gson model of a question with its text, two image URLs and an int rateRelated. It has
 * no setters or constructor, so values arrive only through deserialization.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("selectedImageUrl")
    private String selectedImageUrl;
    @SerializedName("rateRelated")
    private int rateRelated;

    public int  getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSelectedImageUrl() {
        return selectedImageUrl;
    }

    public int  getRateRelated() {
        return rateRelated;
    }
}
