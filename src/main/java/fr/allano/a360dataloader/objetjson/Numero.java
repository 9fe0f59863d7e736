/*
 * Holds a list of numbers, each with its own list of extension strings. numeros has no default, so
 * it is null when the key is absent.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Numero implements Serializable {

    @SerializedName("numeros")
    public ArrayList<Numeros> numeros;

    public class Extentionsions{
        @SerializedName("extensions")
        public List<String> extensions;
    }

    public class Numeros{

        @SerializedName("numero")
        public String numero;

        @SerializedName("extensions")
        public List<String> extensions;
    }
}
