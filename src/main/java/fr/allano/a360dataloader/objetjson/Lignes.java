package fr.allano.a360dataloader.objetjson;

import java.util.List;

/**
 * resultsCount is taken from the payload as is and is never checked against the size of items.
 */
public class Lignes {
	public List<Item> items;
	public int resultsCount;
	public Lignes._Links_Lignes _links;

	public class Item {
		public String numeroTel;
		public String statut;
		// The type of the line
		public String type;
		// The type of the technology used : FTTH, etc..
		public String technologieAcces;
		public _Links_Item _links;

		// Return if the product is an FTTH line
		// @return True if the product is a FTTH line
		public boolean isLigneFTTH() {
			// Exact, case-sensitive comparison; technologieAcces must be set before this is
			// called.
			return technologieAcces.equals("FTTH");
		}
	}

	public class _Links_Item {
		public Self self;
		public HRef utilisateur;
		public HRef titulaire;
		public HRef contrat;
		// Link to installation address of the line
		public HRef adresseInstallation;
	}

	public class _Links_Lignes {
		public Self self;
	}

}
