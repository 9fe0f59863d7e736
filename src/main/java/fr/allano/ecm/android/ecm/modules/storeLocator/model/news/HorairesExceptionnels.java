/*
 * Holds a dated day with its time slots; NewStore reads this type for both exceptional hours and
 * exceptional opening days, skipping entries without slots.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * HorairesExceptionnels.
 */
public class HorairesExceptionnels implements Serializable  {
	
	@SerializedName("dateJour")
	public Date dateJour;
	
	@SerializedName("creneaux")
	public List<Creneaux> creneaux = new ArrayList<>();

    public HorairesExceptionnels() {
    }
}
