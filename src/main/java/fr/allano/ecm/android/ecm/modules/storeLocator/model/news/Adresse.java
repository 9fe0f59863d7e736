/*
 * Holds a postal address parsed by Gson: number, street, supplement, postcode, town, integer
 * country code and GPS coordinates. Fields without an annotation use their own names as JSON keys.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Adresse.
 */
public class Adresse implements Serializable {
	
	public String num;
	public String rue;
	public String complementAdr1;
	public String cp;
	public String ville;
	public int codePays;
	
	@SerializedName("coordonneesGps")
	public CoordonneesGps coordonneesGps;

    public Adresse() {
    }

}
