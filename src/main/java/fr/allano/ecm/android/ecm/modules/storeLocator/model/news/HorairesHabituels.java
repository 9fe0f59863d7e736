/*
 * Holds a weekday name with its slots; NewStore maps the name to an integer day key through
 * OpenHourUtils.getDayOfWeek.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HorairesHabituels.
 */
public class HorairesHabituels implements Serializable {

	@SerializedName("jourSemaine")
	public String jourSemaine;

	@SerializedName("creneaux")
	public List<Creneaux> creneaux = new ArrayList<>();

	public HorairesHabituels() {
	}

}
