/*
 * Gson model of a product, with marque, modele and libelle as the only fields not marked serialize
 * = false. The marked fields can be read from JSON but are left out on output when the Gson
 * instance honours @Expose.
 */
package fr.allano.a360dataloader.objetjson;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class Produits {

	@Expose(serialize = false)
	public String genCode;
	@Expose(serialize = false)
	public String idProduit;
	@Expose(serialize = false)
	public String type;
	public String marque;
	public String modele;
	public String libelle;
	@Expose(serialize = false)
	public ArrayList<String> listeCodeTac;
	@Expose(serialize = false)
	public HRef photo;
	@Expose(serialize = false)
	public ArrayList<ListeCapTechnique> listeCapTechniques;

	public class ListeCapTechnique {
		public String idCapTechnique;
		public String libelleCapTechnique;
	}
	/**
	 * Returns the href of the linked photo, or null when the JSON carried no photo object.
	 */
	public String getImage() {
		if(this.photo != null) {
			return this.photo.href;
		}
		else {
			return null;
		}
	}
}
