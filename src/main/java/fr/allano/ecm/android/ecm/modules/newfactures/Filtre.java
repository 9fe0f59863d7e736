/*
 * Holds the invoice-list filter settings as a serializable object: an int, two string lists kept
 * by reference, and four "filtre" lists that their setters refill in place instead of replacing.
 * Getters hand out the live lists, so a caller that edits a returned list changes the filter
 * itself.
 */
package fr.allano.ecm.android.ecm.modules.newFactures;

import fr.allano.a360dataloader.objetjson.ContratsList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Filtre implements Serializable {
    private int contrats;
    /**
     * Starts empty, so the getter returns a list rather than null until setTypeFactures swaps in
     * the caller's own list object.
     */
    private ArrayList<String> typeFactures = new ArrayList<>();
    private ArrayList<String> anness = new ArrayList<>();

    //nouveaux params de filtre
    private ArrayList<ContratsList.Item> filtreContrats = new ArrayList<>();
    private ArrayList<String> filtreTypeFactures = new ArrayList<>();
    private ArrayList<String> filtreAnness = new ArrayList<>();
    private ArrayList<String> filtreContratPayeur = new ArrayList<>();

    public int getContrats() {
        return contrats;
    }

    public void setContrats(int contrats) {
        this.contrats = contrats;
    }

    public List<String> getTypeFactures() {
        return typeFactures;
    }

    /**
     * Keeps the caller's list instance, unlike the filtre setters, so the caller's later edits
     * show through getTypeFactures.
     */
    public void setTypeFactures(ArrayList<String> typeFactures) {
        this.typeFactures = typeFactures;
    }

    public List<String> getAnness() {
        return anness;
    }

    public void setAnness(ArrayList<String> anness) {
        this.anness = anness;
    }

    public List<ContratsList.Item> getFiltreContrats() {
        return filtreContrats;
    }

    public void setFiltreContrats(Collection<ContratsList.Item> filtreContrats) {
        // Clearing and then refilling keeps the field's list object, so a list returned earlier by
        // getFiltreContrats sees the new contents; a null argument makes addAll throw
        // NullPointerException.
        this.filtreContrats.clear();
        this.filtreContrats.addAll(filtreContrats);
    }

    public List<String> getFiltreTypeFactures() {
        return filtreTypeFactures;
    }

    public void setFiltreTypeFactures(Collection<String> filtreTypeFactures) {
        this.filtreTypeFactures.clear();
        this.filtreTypeFactures.addAll(filtreTypeFactures);
    }

    public List<String> getFiltreAnness() {
        return filtreAnness;
    }

    public void setFiltreAnness(Collection<String> filtreAnness) {
        this.filtreAnness.clear();
        this.filtreAnness.addAll(filtreAnness);
    }

    /**
     * Empties the four filtre lists in place; contrats, typeFactures and anness keep their values.
     */
    public void clearFiltre() {
        this.filtreContrats.clear();
        this.filtreTypeFactures.clear();
        this.filtreAnness.clear();
        this.filtreContratPayeur.clear();

    }

    public List<String> getFiltreContratPayeur() {
        return filtreContratPayeur;
    }

    public void setFiltreContratPayeur(Collection<String> filtreContratPayeur) {
        this.filtreContratPayeur.clear();
        this.filtreContratPayeur.addAll(filtreContratPayeur);
    }
}
