/*
 * Holds one time slot whose start and end stay raw strings; OpenHourUtils.toOpeningHours turns
 * lists of these into OpeningHour values.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Creneaux d'horaires.
 */
public class Creneaux implements Serializable {
	
	@SerializedName("heureDebut")
	public String heureDebut;
	
	@SerializedName("heureFin")
	public String heureFin;

    public Creneaux() {
    }

}
