/*
 * Holds a link's kind and target; the JSON key "type" is stored in the field named types.
 */
package fr.allano.ecm.android.ecm.modules.storeLocator.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * All Links.
 */
public class Href implements Serializable {
	
	@SerializedName("type")
	public String types;
	
	@SerializedName("href")
	public String href;

	public Href() {
	}

}
