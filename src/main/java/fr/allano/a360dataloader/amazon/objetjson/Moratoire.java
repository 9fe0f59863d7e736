/*
 * Serializable record of one payment arrangement. It holds an id, a status, date strings,
 * counters, a Montants amount group and an ObjetsPaiement group. ObjetsPaiement keeps per-state
 * counters next to lists of scheduled entries (EcheancesProchaine, EcheancesAnnulee,
 * EcheancesSoldee). Getters and setters only store and return values. The two display helpers
 * build a "jusqu’au" date phrase from dateDerniereEcheance and an HTML-formatted Spanned from the
 * remaining amount. The nested types are inner (non-static) classes, so each instance is tied to
 * an enclosing Moratoire. Java serialization of one of them also writes that enclosing object
 * through the implicit outer reference.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import android.text.Html;
import android.text.Spanned;

import fr.allano.a360dataloader.ConvertUtility;
import fr.allano.a360dataloader.utils.DateUtils;

import java.util.ArrayList;

public class Moratoire implements java.io.Serializable {

    /**
     * Dates are kept as raw strings. Only dateDerniereEcheance is formatted in this file, by
     * getDateResteApayer.
     */
    private String idMoratoire;
    private ObjetsPaiement objetsPaiement;
    private Montants montants;

    private String statut;
    /**
     * The counters are stored as given and are never recomputed from the lists in ObjetsPaiement.
     */
    private int nbFacturesconcernees;
    private String dateCreation;
    private int nbEcheancesMoratoire;
    private String dateDerniereEcheance;
    private String dateCloture;


    public String getDateCloture() {
        return dateCloture;
    }

    public void setDateCloture(String dateCloture) {
        this.dateCloture = dateCloture;
    }

    public String getDateDerniereEcheance() {
        return dateDerniereEcheance;
    }

    public void setDateDerniereEcheance(String dateDerniereEcheance) {
        this.dateDerniereEcheance = dateDerniereEcheance;
    }

    public int getNbEcheancesMoratoire() {
        return nbEcheancesMoratoire;
    }

    public void setNbEcheancesMoratoire(int nbEcheancesMoratoire) {
        this.nbEcheancesMoratoire = nbEcheancesMoratoire;
    }

    public String getDateCreation() {
        return dateCreation;
    }

    public void setDateCreation(String dateCreation) {
        this.dateCreation = dateCreation;
    }

    public int getNbFacturesconcernees() {
        return nbFacturesconcernees;
    }

    public void setNbFacturesconcernees(int nbFacturesconcernees) {
        this.nbFacturesconcernees = nbFacturesconcernees;
    }

    public String getIdMoratoire() {
        return idMoratoire;
    }

    public void setIdMoratoire(String idMoratoire) {
        this.idMoratoire = idMoratoire;
    }

    public ObjetsPaiement getObjetsPaiement() {
        return objetsPaiement;
    }

    public void setObjetsPaiement(ObjetsPaiement objetsPaiement) {
        this.objetsPaiement = objetsPaiement;
    }

    public Montants getMontants() {
        return montants;
    }

    public void setMontants(Montants montants) {
        this.montants = montants;
    }

    public String getStatut() {
        return this.statut;
    }

    public void setStatut(String status) {
        this.statut = status;
    }

    /**
     * A null dateDerniereEcheance gives "". Any other value, including "", is passed to
     * DateUtils.haveToformatDate, and the result follows "jusqu’au " with the trailing space
     * already included.
     */
    public String getDateResteApayer() {
        return this.getDateDerniereEcheance() != null ? "jusqu’au ".concat(DateUtils.haveToformatDate(this.getDateDerniereEcheance())) : "";
    }

    /**
     * Formats montantRestant, not montantTotal, through ConvertUtility with false as the second
     * argument, then parses the result as HTML into a Spanned. Precondition: montants must be
     * non-null because it is dereferenced directly.
     */
    public Spanned getMontantTotalAafficher() {
        return Html.fromHtml(ConvertUtility.stringMontantStr(this.getMontants().getMontantRestant(),false));
    }

    /**
     * Amounts are floats, so decimal values carry binary rounding. For example, 0.1f is not
     * exactly 0.1, and no code here rounds or checks that paid plus remaining equals total.
     */
    public class Montants implements java.io.Serializable {
        private float montantPaye;
        private float montantRestant;
        private float montantTotal;

        public float getMontantPaye() {
            return montantPaye;
        }

        public void setMontantPaye(float montantPaye) {
            this.montantPaye = montantPaye;
        }

        public float getMontantRestant() {
            return montantRestant;
        }

        public void setMontantRestant(float montantRestant) {
            this.montantRestant = montantRestant;
        }

        public float getMontantTotal() {
            return montantTotal;
        }

        public void setMontantTotal(float montantTotal) {
            this.montantTotal = montantTotal;
        }
    }

    /**
     * Each counter and its matching list are separate fields. Setting one does not update the
     * other, and a list stays null until it is set or filled by deserialization.
     */
    public class ObjetsPaiement implements java.io.Serializable {
        private int nbEcheancesProchaines;
        private int nbEcheancesAnnulees;
        private int nbEcheancesSoldees;

        private ArrayList<EcheancesSoldee> echeancesSoldees;
        private ArrayList<EcheancesAnnulee> echeancesAnnulees;
        private ArrayList<EcheancesProchaine> echeancesProchaines;


        public ArrayList<EcheancesSoldee> getEcheancesSoldees() {
            return echeancesSoldees;
        }

        public int getNbEcheancesSoldees() {
            return nbEcheancesSoldees;
        }

        public ArrayList<EcheancesAnnulee> getEcheancesAnnulees() {
            return echeancesAnnulees;
        }

        public int getNbEcheancesProchaines() {
            return nbEcheancesProchaines;
        }

        public void setNbEcheancesProchaines(int nbEcheancesProchaines) {
            this.nbEcheancesProchaines = nbEcheancesProchaines;
        }


        public ArrayList<EcheancesProchaine> getEcheancesProchaines() {
            return echeancesProchaines;
        }

        public void setEcheancesProchaines(ArrayList<EcheancesProchaine> echeancesProchaines) {
            this.echeancesProchaines = echeancesProchaines;
        }

        public int getNbEcheancesAnnulees() {
            return nbEcheancesAnnulees;
        }

        public void setNbEcheancesAnnulees(int nbEcheancesAnnulees) {
            this.nbEcheancesAnnulees = nbEcheancesAnnulees;
        }

        public void setNbEcheancesSoldees(int nbEcheancesSoldees) {
            this.nbEcheancesSoldees = nbEcheancesSoldees;
        }

        public void setEcheancesAnnulees(ArrayList<EcheancesAnnulee> echeancesAnnulees) {
            this.echeancesAnnulees = echeancesAnnulees;
        }
    }

    /**
     * Describes an entry that has not happened yet. Its fields match EcheancesSoldee, including
     * the same getMontant rule.
     */
    public class EcheancesProchaine implements java.io.Serializable {
        private String datePrelevement;
        private String dateLimitePaiement;
        private String idEchMoratoire;
        private String modePaiement;
        private String type;
        private String statutClient;
        private boolean commandeClientEnCours;
        private float montantEcheance;
        private float montantEcheanceRevise;
        private int nbFacturesconcernees;

        public String getDatePrelevement() {
            return datePrelevement;
        }

        public void setDatePrelevement(String datePrelevement) {
            this.datePrelevement = datePrelevement;
        }

        public String getDateLimitePaiement() {
            return dateLimitePaiement;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public String getIdEchMoratoire() {
            return idEchMoratoire;
        }

        public void setIdEchMoratoire(String idEchMoratoire) {
            this.idEchMoratoire = idEchMoratoire;
        }

        public String getModePaiement() {
            return modePaiement;
        }

        public void setModePaiement(String modePaiement) {
            this.modePaiement = modePaiement;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatutClient() {
            return statutClient;
        }

        public void setStatutClient(String statutClient) {
            this.statutClient = statutClient;
        }

        public boolean isCommandeClientEnCours() {
            return commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public float getMontantEcheance() {
            return montantEcheance;
        }

        public void setMontantEcheance(float montantEcheance) {
            this.montantEcheance = montantEcheance;
        }

        public float getMontantEcheanceRevise() {
            return montantEcheanceRevise;
        }

        public void setMontantEcheanceRevise(float montantEcheanceRevise) {
            this.montantEcheanceRevise = montantEcheanceRevise;
        }

        public int getNbFacturesconcernees() {
            return nbFacturesconcernees;
        }

        public void setNbFacturesconcernees(int nbFacturesconcernees) {
            this.nbFacturesconcernees = nbFacturesconcernees;
        }

        /**
         * The revised amount wins unless it is exactly -1. For example, revised 45.5 with base 50
         * gives 45.5, and revised -1 with base 50 gives 50.
         */
        public float getMontant(){
            return montantEcheanceRevise != -1? montantEcheanceRevise:montantEcheance;
        }
    }

    public class EcheancesAnnulee implements java.io.Serializable {

    }

    /**
     * Describes a settled entry, with the same fields as EcheancesProchaine.
     */
    public class EcheancesSoldee implements java.io.Serializable {
        private String datePrelevement;
        private String dateLimitePaiement;
        private String idEchMoratoire;
        private String modePaiement;
        private String type;
        private String statutClient;
        private boolean commandeClientEnCours;
        private float montantEcheance;
        private float montantEcheanceRevise;
        private int nbFacturesconcernees;


        public String getDatePrelevement() {
            return datePrelevement;
        }

        public void setDatePrelevement(String datePrelevement) {
            this.datePrelevement = datePrelevement;
        }

        public String getDateLimitePaiement() {
            return dateLimitePaiement;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public String getIdEchMoratoire() {
            return idEchMoratoire;
        }

        public void setIdEchMoratoire(String idEchMoratoire) {
            this.idEchMoratoire = idEchMoratoire;
        }

        public String getModePaiement() {
            return modePaiement;
        }

        public void setModePaiement(String modePaiement) {
            this.modePaiement = modePaiement;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatutClient() {
            return statutClient;
        }

        public void setStatutClient(String statutClient) {
            this.statutClient = statutClient;
        }

        public boolean isCommandeClientEnCours() {
            return commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public float getMontantEcheance() {
            return montantEcheance;
        }

        public void setMontantEcheance(float montantEcheance) {
            this.montantEcheance = montantEcheance;
        }

        public float getMontantEcheanceRevise() {
            return montantEcheanceRevise;
        }

        public void setMontantEcheanceRevise(float montantEcheanceRevise) {
            this.montantEcheanceRevise = montantEcheanceRevise;
        }

        public int getNbFacturesconcernees() {
            return nbFacturesconcernees;
        }

        public void setNbFacturesconcernees(int nbFacturesconcernees) {
            this.nbFacturesconcernees = nbFacturesconcernees;
        }
        /**
         * Same rule as EcheancesProchaine.getMontant: -1 in montantEcheanceRevise selects
         * montantEcheance, and any other value is returned as is.
         */
        public float getMontant(){
            return montantEcheanceRevise != -1? montantEcheanceRevise:montantEcheance;
        }
    }
}
