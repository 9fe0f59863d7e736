/*
 * Holds offer notifications read with Gson: contract and self links, a result count, and items
 * each made of a typed code and label with a list of code/value parameters.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationsOffres implements Serializable {

    @SerializedName("_links")
    public _Links_NotificationsOffres _links = new _Links_NotificationsOffres();

    @SerializedName("items")
    public List<Item> items = new ArrayList<>();

    /**
     * Primitive, so an absent count reads as 0.
     */
    @SerializedName("resultsCount")
    public int resultsCount;

    public class _Links_NotificationsOffres implements Serializable {

        @SerializedName("contrat")
        public Contrat contrat = new Contrat();

        @SerializedName("self")
        public Self self = new Self();
    }

    public class Contrat implements Serializable {
        public String href = "";
    }


    public class Item implements Serializable {
        @SerializedName("type")
        public Type type = new Type();

        @SerializedName("parametres")
        public List<Parametre> parametres = new ArrayList<>();
    }

    public class Type implements Serializable {
        @SerializedName("code")
        public String code = "";

        @SerializedName("libelle")
        public String libelle = "";
    }

    public class Parametre implements Serializable {

        @SerializedName("code")
        public String code = "";

        /**
         * Declared as Object with no default, so Gson fills it with a String, Double, Boolean,
         * ArrayList or LinkedTreeMap according to the JSON, and it stays null when the key is
         * absent.
         */
        @SerializedName("valeur")
        public Object valeur ;
    }

}
