/*
 * Holds commercial notification settings read with Gson: links to the contract and to itself, and
 * items each made of a typed code and label with code/value parameters. Every field starts with an
 * empty object, list or string.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationsCommerciales implements Serializable {

    @SerializedName("_links")
    public _Links_NotificationsCommerciales _links = new _Links_NotificationsCommerciales();

    @SerializedName("items")
    public List<Item> items = new ArrayList<>();

    public class _Links_NotificationsCommerciales implements Serializable {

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

        @SerializedName("valeur")
        public String valeur = "";
    }

}
