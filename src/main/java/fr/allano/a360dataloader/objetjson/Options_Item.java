/*
 * One entry of Options: id, label, status, option type and links.
 */
package fr.allano.a360dataloader.objetjson;

public class Options_Item {
	public String id;
	public String libelle;
	public String statut;
	public Options.Link_Options_Item _links;
	public String typeOption;
}
