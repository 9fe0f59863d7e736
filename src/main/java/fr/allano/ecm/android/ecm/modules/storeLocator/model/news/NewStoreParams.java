/*
 * Builds the body of a filter request that Gson serializes: lists of statuses and types, three
 * boolean flags and a modification date. Each status or type string is wrapped in a small inner
 * object, so it appears in the JSON as an object with a single key ("statut" or "type"). The flags
 * stay false until their setters are called.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewStoreParams {

    /**
     * Both lists start empty, so a request with nothing added serializes as empty arrays, not
     * null.
     */
    @SerializedName("statuts")
    private List<Statut> statuts = new ArrayList<>();
    @SerializedName("types")
    private List<Type> types = new ArrayList<>();
    @SerializedName("dateModification")
    private String dateModification;
    @SerializedName("informationsCommerciales")
    private boolean informationsCommerciales;
    @SerializedName("liensAdditionnelles")
    private boolean liensAdditionnelles;
    @SerializedName("avecHoraires")
    private boolean avecHoraires;

    /* Getters & Setters*/

    public void addStatut(String piace) {
        // Statut is an inner (non-static) class, so it must be created through an enclosing
        // instance. Values are appended in call order, and duplicates are kept.
        statuts.add(this. new Statut(piace));
    }

    /**
     * Adds each value in argument order. For example, addStatuts("A", "B") appends entries for A
     * then B. With no arguments, nothing changes.
     */
    public void addStatuts(String... plaIds) {
        for (String id : plaIds) {
            addStatut(id);
        }
    }

    public void addType(String type) {
        types.add(this.new Type(type));
    }

    /**
     * Same pattern as addStatuts: each string becomes one Type entry, in order.
     */
    public void addTypes(String... id) {
        for (String s : id) {
            addType(s);
        }
    }

    /**
     * The flag setters have no "set" prefix; each one just stores the value that Gson writes under
     * the annotated key.
     */
    public void avecHoraires(boolean avecHoraires) {
        this.avecHoraires = avecHoraires;
    }

    public String getDateModification() {
        return dateModification;
    }

    public void informationsCommerciales(boolean informationsCommerciales) {
        this.informationsCommerciales = informationsCommerciales;
    }

    public void liensAdditionnelles(boolean liensAdditionnelles) {
        this.liensAdditionnelles = liensAdditionnelles;
    }

    public  void setDateModification(String dateModification) {
        this.dateModification = dateModification;
    }

    /* For Statut & Type */

    public class Statut {
        @SerializedName("statut")
        public String statut;

        public Statut(String Statut) {
            this.statut = Statut;
        }
    }

    public class Type {
        @SerializedName("type")
        public String type;

        public Type(String Type) {
            this.type = Type;
        }
    }
}
