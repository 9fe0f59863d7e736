/*
 * Wraps a store's address and contact list from JSON. NewStore reaches both only through this
 * object, so its address and contact getters fall back when this is null.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Etablissement.
 */
public class Etablissement implements Serializable {
    
    @SerializedName("adresse")
    public Adresse adresse;
    
    @SerializedName("coordonneesContact")
    public List<CoordonneesContact> coordonneesContact = new ArrayList<>();


    public Etablissement() {
    }
}
