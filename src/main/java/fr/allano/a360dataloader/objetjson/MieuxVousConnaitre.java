/*
 * Holds a profile questionnaire read with Gson. It has a list of sections, each with an update
 * timestamp, a completion percentage, an intentionally-empty flag and numbered elements that group
 * key/value pairs, plus an action given by its target, method and type.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MieuxVousConnaitre implements Serializable {

    @SerializedName("_actions")
    public Actions _actions;

    /**
     * Starts as an empty list. Gson builds this top-level class through its no-argument
     * constructor, which runs the initializer, so a response without this key leaves the list
     * empty rather than null.
     */
    @SerializedName("rubriques")
    public List<Rubrique> rubriques = new ArrayList<>();

    public static class Rubrique implements Serializable {

        @SerializedName("dateHeureMiseAJour")
        public String dateHeureMiseAJour;

        @SerializedName("intentionnellementVide")
        public boolean intentionnellementVide;

        @SerializedName("nomRubrique")
        public String nomRubrique;

        /**
         * Primitive, so an absent percentage reads as 0, just as the absent flag above reads as
         * false.
         */
        @SerializedName("pourcentageCompletude")
        public int pourcentageCompletude;

        @SerializedName("elementsRubrique")
        public List<ElementsRubrique> elementsRubrique = new ArrayList<>();

    }

    public static class ElementsRubrique implements Serializable {

        @SerializedName("numeroOrdre")
        public int numeroOrdre;

        @SerializedName("informations")
        public List<Information> informations = new ArrayList<>();

    }

    public static class Information implements Serializable {
        @SerializedName("cle")
        public String cle;
        @SerializedName("valeur")
        public String valeur;
    }

    public class Actions implements Serializable {
        @SerializedName("mieuxVousConnaitre")
        public MieuxVousConnaitres mieuxVousConnaitre;
    }

    public class MieuxVousConnaitres implements Serializable {
        @SerializedName("action")
        public String action;

        @SerializedName("method")
        public String method;

        @SerializedName("type")
        public String type;
    }

}
