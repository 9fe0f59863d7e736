/*
 * Gson target whose single key, complements, reads a JSON array of strings into an ArrayList.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Complements implements Serializable {
    @SerializedName("complements")
    public ArrayList<String> complements;
}
