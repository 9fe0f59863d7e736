/*
 * Holds one contact value and its kind; NewStore.getContactOf returns the coordonnee of the first
 * entry whose type matches the one requested.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Coordonnee de contact.
 */
public class CoordonneesContact implements Serializable {
	
	@SerializedName("coordonnee")
	public String coordonnee;
	
	@SerializedName("type")
	public String type;

    public CoordonneesContact() {
    }

}
