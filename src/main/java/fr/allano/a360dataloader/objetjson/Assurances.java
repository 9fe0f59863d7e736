/*
 * Holds the insurance subscriptions of a customer: a count, a list of items and links to the
 * subscriber and to eligibility for a new subscription. Each item gives the partner offer with its
 * price and partner id, plus the covered devices with their IMEI, contract reference and product
 * link. Every class implements Serializable, so the whole tree can be passed on as one object.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("javadoc")
public class Assurances implements Serializable
{
	public int resultsCount;
	public List<AssuranceItem> items;
	public Link_Assurances _links;
	
	/**
	 * Static, unlike the other nested classes. Instances of non-static ones keep a reference to an
	 * enclosing Assurances, which is serialized with them.
	 */
	public static class AssuranceItem implements Serializable
	{
		public String dateAdhesion;
		public String statut;
		public String noAdhesion;
		public String idSouscription;
		public OffrePartenaire offrePartenaire;
		public List<EquipementsCouvert> equipementsCouverts;
	}

	public class Link_Assurances implements Serializable
	{
		public HRef souscripteur;
		public HRef eligibiliteSouscriptionAssurance;
	}
	
	public class OffrePartenaire implements Serializable
	{
		
		public String nomCommercial;
		public float montantTTC;
		public Partenaire partenaire;
		
		
	}
	
	public class Partenaire implements Serializable
	{
		public String identifiant;
	}
	
	public class EquipementsCouvert implements Serializable
	{
		public String imei;
		public ContratServices contratServices;
		public Link_EquipementsCouvert _links;
	}
	
	public class ContratServices implements Serializable
	{
		public String noReference;
	}
	
	public class Link_EquipementsCouvert implements Serializable
	{
		public HRef produit;
	}
	
}
