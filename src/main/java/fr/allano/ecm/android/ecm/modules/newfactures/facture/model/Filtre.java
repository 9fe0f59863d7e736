/*
 * Serializable invoice filter that holds the available choices (years, invoice types, contract
 * count) and the current selections (contracts, types, years, payer contracts). The selection
 * setters clear and refill the existing lists, so a list returned by a getter keeps reflecting
 * later updates. By contrast, setAnnees and setTypeFactures replace the list reference.
 */
package fr.allano.ecm.android.ecm.modules.newfactures.facture.model;

import fr.allano.a360dataloader.objetjson.ContratsList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Filtre implements Serializable {

	private List<String> anness = new ArrayList<String>();
	private int contrats;
	private List<String> typeFactures = new ArrayList<String>();
	
	/**
	 * Serialising a Filtre requires every stored ContratsList.Item to be serializable.
	 */
	private List<ContratsList.Item> filtreContrats = new ArrayList<ContratsList.Item>();
	private List<String> filtreTypeFactures = new ArrayList<String>();
	private List<String> filtreAnness = new ArrayList<String>();
	private List<String> filtreContratPayeur = new ArrayList<String>();

	/**
	 * Empties only the four selection lists and leaves the available choices and the contract
	 * count untouched.
	 */
	public void clearFiltre() {
		filtreContrats.clear();
		filtreTypeFactures.clear();
		filtreAnness.clear();
		filtreContratPayeur.clear();
	}

	public List<String> getAnness() {
		return anness;
	}

	public int getContrats() {
		return contrats;
	}

	public List<String> getFiltreAnness() {
		return filtreAnness;
	}

	public List<String> getFiltreContratPayeur() {
		return filtreContratPayeur;
	}

	public List<ContratsList.Item> getFiltreContrats() {
		return filtreContrats;
	}

	public List<String> getFiltreTypeFactures() {
		return filtreTypeFactures;
	}

	public List<String> getTypeFactures() {
		return typeFactures;
	}

	public void setAnnees(List<String> anness) {
		this.anness = anness;
	}

	public void setContrats(int contrats) {
		this.contrats = contrats;
	}

	/**
	 * Despite the parameter name, this fills the year selection; passing a null collection throws
	 * from addAll after the list has already been cleared.
	 */
	public void setFiltreAnness(Collection<String> mois) {
		filtreAnness.clear();
		filtreAnness.addAll(mois);

	}

	public void setFiltreContratPayeur(Collection<String> index) {
		filtreContratPayeur.clear();
		filtreContratPayeur.addAll(index);
	}

	public void setFiltreContrats(Collection<ContratsList.Item> classements) {
		filtreContrats.clear();
		filtreContrats.addAll(classements);
	}

	public void setFiltreTypeFactures(Collection<String> gammes) {
		filtreTypeFactures.clear();
		filtreTypeFactures.addAll(gammes);
	}

	public void setTypeFactures(List<String> typeFactures) {
		this.typeFactures = typeFactures;
	}

}
