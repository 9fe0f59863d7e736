/*
 * Holds an exceptional closure period parsed by Gson: a reason plus start and end dates.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * JoursFermetureExceptionnelles.
 */
public class JoursFermetureExceptionnelles implements Serializable {

	@SerializedName("motif")
	public String motif;

	@SerializedName("dateDebut")
	public Date dateDebut;

	@SerializedName("dateFin")
	public Date dateFin;

	public JoursFermetureExceptionnelles() {
	}

}
