/*
 * Plain data holder with three public fields, the two strings defaulting to empty rather than
 * null.
 */
package fr.allano.a360dataloader.wording.entities;

public class IBANSepa {

	public String code = "";
	public int longueur;
	public String regex = "";
}
