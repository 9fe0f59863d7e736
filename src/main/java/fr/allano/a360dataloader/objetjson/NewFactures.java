/*
 * Holds one invoice as a bean with identifiers, dates, amount, status, type and labels, written
 * through setters and read through getters. Two setters pass the date they receive through
 * ConvertUtility before storing it, so the year and month-year getters return the converted text
 * rather than the argument.
 */
package fr.allano.a360dataloader.objetjson;

import fr.allano.a360dataloader.ConvertUtility;

import java.io.Serializable;

public class NewFactures implements Serializable {
    /**
     * Public as well as covered by a getter and setter, so callers can write it directly without
     * going through setMontantFacture.
     */
    public float montantFacture;

    private String idFacture;
    private String dateFacture;
    private String AnneeFacture;
    private String moisAnneeFacture;
    private boolean isFiltredByComptePayeur = false;

    private String statut;
    /**
     * Boxed, so it stays null until setFactureImpaye is called.
     */
    private Boolean estImpayee;
    private String libelleStatut;

    private String typeFacture;
    private String libelleFacture;

    public String getAnneeFacture() {
        return AnneeFacture;
    }

    public String getDateFacture() {
        return dateFacture;
    }

    public String getIdFacture() {
        return idFacture;
    }

    public String getLibelleFacture() {
        return libelleFacture;
    }

    public String getLibelleStatut() {
        return libelleStatut;
    }

    public String getMoisAnneeFacture() {
        return moisAnneeFacture;
    }

    public float getMontantFacture() {
        return montantFacture;
    }

    public String getStatut() {
        return statut;
    }

    public String getTypeFacture() {
        return typeFacture;
    }

    /**
     * Unboxes estImpayee, so calling this before setFactureImpaye throws NullPointerException.
     */
    public boolean isFactureImpaye() {
        return estImpayee;
    }

    public boolean isFiltredByComptePayeur() {
        return isFiltredByComptePayeur;
    }

    /**
     * Takes a date and stores the year string that ConvertUtility derives from it, so
     * getAnneeFacture returns that derived value and never the argument itself.
     */
    public void setAnneeFacture(String date) {
        this.AnneeFacture = ConvertUtility.stringYearDateFromDate(date);
    }

    public void setDateFacture(String dateFacture) {
        this.dateFacture = dateFacture;
    }

    public void setFactureImpaye(boolean factureImpaye) {
        this.estImpayee = factureImpaye;
    }

    public void setFiltredByComptePayeur(boolean filtredByComptePayeur) {
        isFiltredByComptePayeur = filtredByComptePayeur;
    }

    public void setIdFacture(String idFacture) {
        this.idFacture = idFacture;
    }

    public void setLibelleFacture(String libelleFacture) {
        this.libelleFacture = libelleFacture;
    }

    public void setLibelleStatut(String libelleStatut) {
        this.libelleStatut = libelleStatut;
    }

    /**
     * Follows the same pattern as setAnneeFacture: the stored value is what
     * ConvertUtility.stringMontheAndYearDateFromDate returns for the given date.
     */
    public void setMoisAnneeFacture(String date) {
        this.moisAnneeFacture = ConvertUtility.stringMontheAndYearDateFromDate(date);
    }

    public void setMontantFacture(float montantFacture) {
        this.montantFacture = montantFacture;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public void setTypeFacture(String typeFacture) {
        this.typeFacture = typeFacture;
    }
}
