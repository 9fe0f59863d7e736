/*
 * Holds latitude and longitude as doubles from JSON; a missing key leaves that value at 0.0.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Geolocalisation.
 */
public class CoordonneesGps implements Serializable {
	
	@SerializedName("latitude")
	public double latitude;
	
	@SerializedName("longitude")
	public double longitude;

    public CoordonneesGps() {
    }

}
