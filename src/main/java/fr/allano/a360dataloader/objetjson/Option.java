/*
 * One option: label, status, activation and status-change details, plus links to its offer, itself
 * and contract.
 */
package fr.allano.a360dataloader.objetjson;

public class Option {
	public _Links_Option _links;
	public String libelle;
	public String statut;
	public String dateActivation;
	public String causeChangementStatut;
	public String dateChangementStatut;

	public static class _Links_Option {
		public HRef offre;
		public Self self;
		public HRef contrat;
	}


}
