/*
 * A Volley error that holds the error, error_description and status fields of a JSON error body,
 * mapped by Gson annotations, and prints them in toString. Nothing in this class sets them, so
 * they stay null and 0 unless Gson fills them.
 */
package fr.allano.a360dataloader.network;

import com.android.volley.VolleyError;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VolleyException extends VolleyError {

    @Expose
    @SerializedName("error")
    private String error;

    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    @Expose
    @SerializedName("status")
    private int status;

    @Override
    public String toString() {
        return "VolleyException{" +
                "error='" + error + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", status=" + status +
                '}';
    }
}
