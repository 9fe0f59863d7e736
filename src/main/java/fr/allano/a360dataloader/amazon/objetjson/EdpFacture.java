/*
 * Holds one billing record as a tree of mutable holder objects. The outer class keeps identifiers,
 * date strings, a status, a phone number, a float balance and a total count, and links to four
 * inner objects for payment actions, amounts, entry lists and the product. The entry holder groups
 * entries into four lists, each paired with a count field that is stored separately, and each of
 * the four entry types carries the same seventeen fields. No method computes, checks or
 * cross-links anything; every accessor only reads or writes one field, so any agreement between
 * counts, lists and amounts depends on whoever fills the object.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested type here is a non-static inner class, so each instance needs an enclosing
 * EdpFacture and is created as facture.new MontantEdp() rather than new MontantEdp(). Serializing
 * any inner object also writes its enclosing EdpFacture. No serialVersionUID is declared in this
 * class or its inner classes, so the runtime derives one from each class's shape; adding, removing
 * or retyping a field changes it, and data serialized earlier then fails to read back.
 */
public class EdpFacture implements Serializable {

    /**
     * Stays null until set_actions is called, and get_actions returns it as is, so a caller
     * reaching getDemanderPaiement through it has to handle null first.
     */
    private ActionPaiement _actions;
    /**
     * Both dates are kept as raw strings that nothing parses, orders or validates. Comparing them
     * as text only matches chronological order when the text is fixed-width and starts with the
     * year.
     */
    private String dateDerniereEcheance;
    private String dateSouscription;
    /**
     * No equals or hashCode is declared, so two EdpFacture objects with the same idContrat and
     * idEdp are still different keys in a HashMap or HashSet; equality is object identity.
     */
    private String idContrat;
    private String idEdp;
    private MontantEdp montants;
    /**
     * Stored as a primitive int, so an unset value reads as 0 and cannot be told apart from a real
     * zero. It is not derived from the four counts in ObjetsPaiementEdp: for example,
     * nbEcheancesPayees 3 and nbEcheancesAVenir 9 need not add up to the value held here.
     */
    private int nbEcheancesTotal;
    /**
     * Kept as text, so spaces, dots or a leading plus sign stay exactly as they were given.
     */
    private String numeroTel;
    private ObjetsPaiementEdp objetsPaiement;
    private ProduitEdp produit;
    /**
     * soldeImpaye is a float, which holds decimal amounts only approximately: 0.1f is stored as
     * about 0.100000001, and summing many such values accumulates error. Round before comparing or
     * displaying it. It reads 0 when never set.
     */
    private float soldeImpaye;
    /**
     * statut is free text with no allowed set enforced here, so any branch on it must handle
     * unexpected strings and null.
     */
    private String statut;

    public String getDateDerniereEcheance() {
        return this.dateDerniereEcheance;
    }

    public String getDateSouscription() {
        return this.dateSouscription;
    }

    public String getIdContrat() {
        return this.idContrat;
    }

    public String getIdEdp() {
        return this.idEdp;
    }

    public MontantEdp getMontants() {
        return this.montants;
    }

    public int getNbEcheancesTotal() {
        return this.nbEcheancesTotal;
    }

    public String getNumeroTel() {
        return this.numeroTel;
    }

    public ObjetsPaiementEdp getObjetsPaiement() {
        return this.objetsPaiement;
    }

    public ProduitEdp getProduit() {
        return this.produit;
    }

    public float getSoldeImpaye() {
        return this.soldeImpaye;
    }

    public String getStatut() {
        return this.statut;
    }

    /**
     * The accessor pair keeps the underscore of the field name, so a tool that maps properties
     * from get and set method names sees a property called _actions, not actions.
     */
    public ActionPaiement get_actions() {
        return this._actions;
    }

    public void setDateDerniereEcheance(String dateDerniereEcheance) {
        this.dateDerniereEcheance = dateDerniereEcheance;
    }

    public void setDateSouscription(String dateSouscription) {
        this.dateSouscription = dateSouscription;
    }

    public void setIdContrat(String idContrat) {
        this.idContrat = idContrat;
    }

    public void setIdEdp(String idEdp) {
        this.idEdp = idEdp;
    }

    public void setMontants(MontantEdp montants) {
        this.montants = montants;
    }

    public void setNbEcheancesTotal(int nbEcheancesTotal) {
        this.nbEcheancesTotal = nbEcheancesTotal;
    }

    public void setNumeroTel(String numeroTel) {
        this.numeroTel = numeroTel;
    }

    /**
     * Stores the caller's object itself, not a copy, so later changes the caller makes to that
     * ObjetsPaiementEdp or to its lists show through this EdpFacture. The other object-valued
     * setters here behave the same way.
     */
    public void setObjetsPaiement(ObjetsPaiementEdp objetsPaiementEdp) {
        this.objetsPaiement = objetsPaiementEdp;
    }

    public void setProduit(ProduitEdp produit) {
        this.produit = produit;
    }

    public void setSoldeImpaye(float soldeImpaye) {
        this.soldeImpaye = soldeImpaye;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    public void set_actions(ActionPaiement actionPaiement) {
        this._actions = actionPaiement;
    }

    /**
     * Wraps a single DemanderPaiementObject. As an inner class it is tied to the EdpFacture it was
     * created from, but nothing forces that to be the same EdpFacture whose set_actions receives
     * it.
     */
    public class ActionPaiement implements Serializable {

        private DemanderPaiementObject demanderPaiement;

        public DemanderPaiementObject getDemanderPaiement() {
            return this.demanderPaiement;
        }

        public void setDemanderPaiement(DemanderPaiementObject demanderPaiementObject) {
            this.demanderPaiement = demanderPaiementObject;
        }
    }

    /**
     * Pairs two free strings, action and method; nothing here checks that they are non-null or
     * consistent with each other.
     */
    public class DemanderPaiementObject implements Serializable {

        private String action;
        private String method;

        public String getAction() {
            return this.action;
        }

        public String getMethod() {
            return this.method;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }

    /**
     * Its fields are public and its setters do nothing but assign, so writing a field directly and
     * calling its setter have the same effect today. Logic added to a setter later would be
     * skipped by any code that writes the field directly. The three other entry classes repeat the
     * same seventeen fields without a shared supertype, so code handling more than one kind must
     * treat each class separately or copy the fields one by one.
     */
    public class EcheanceAnnulee implements Serializable {

        /**
         * Primitive boolean, so a missing value reads as false. Its getter uses the is prefix,
         * which bean-style tools map to a property named commandeClientEnCours.
         */
        public boolean commandeClientEnCours;
        public String dateFacturation;
        public String dateLimitePaiement;
        public String datePaiement;
        public String dateRejet;
        /**
         * estNewFid is held as a String rather than a boolean, so code must compare it as text and
         * allow for null.
         */
        public String estNewFid;
        public String etat;
        public String idEchEdp;
        public String idFacture;
        /**
         * Both amounts are floats defaulting to 0. Nothing ties montantOuvert to montantInitial:
         * an entry with montantInitial 30 may carry montantOuvert 30, 0 or any other value that
         * was set.
         */
        public float montantInitial;
        public float montantOuvert;
        public String nature;
        public String referencePaiement;
        public String referencePaiementExterne;
        public String sousType;
        /**
         * type, sousType, nature and etat are unconstrained strings, and no code in this class
         * reads them to choose behaviour.
         */
        public String type;
        public String typePaiement;

        public String getDateFacturation() {
            return this.dateFacturation;
        }

        public String getDateLimitePaiement() {
            return this.dateLimitePaiement;
        }

        public String getDatePaiement() {
            return this.datePaiement;
        }

        public String getDateRejet() {
            return this.dateRejet;
        }

        public String getEstNewFid() {
            return this.estNewFid;
        }

        public String getEtat() {
            return this.etat;
        }

        public String getIdEchEdp() {
            return this.idEchEdp;
        }

        public String getIdFacture() {
            return this.idFacture;
        }

        public float getMontantInitial() {
            return this.montantInitial;
        }

        public float getMontantOuvert() {
            return this.montantOuvert;
        }

        public String getNature() {
            return this.nature;
        }

        public String getReferencePaiement() {
            return this.referencePaiement;
        }

        public String getReferencePaiementExterne() {
            return this.referencePaiementExterne;
        }

        public String getSousType() {
            return this.sousType;
        }

        public String getType() {
            return this.type;
        }

        public String getTypePaiement() {
            return this.typePaiement;
        }

        public boolean isCommandeClientEnCours() {
            return this.commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public void setDateFacturation(String dateFacturation) {
            this.dateFacturation = dateFacturation;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public void setDatePaiement(String datePaiement) {
            this.datePaiement = datePaiement;
        }

        public void setDateRejet(String dateRejet) {
            this.dateRejet = dateRejet;
        }

        public void setEstNewFid(String estNewFid) {
            this.estNewFid = estNewFid;
        }

        public void setEtat(String etat) {
            this.etat = etat;
        }

        public void setIdEchEdp(String idEchEdp) {
            this.idEchEdp = idEchEdp;
        }

        public void setIdFacture(String idFacture) {
            this.idFacture = idFacture;
        }

        public void setMontantInitial(float montantInitial) {
            this.montantInitial = montantInitial;
        }

        public void setMontantOuvert(float montantOuvert) {
            this.montantOuvert = montantOuvert;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setReferencePaiement(String referencePaiement) {
            this.referencePaiement = referencePaiement;
        }

        public void setReferencePaiementExterne(String referencePaiementExterne) {
            this.referencePaiementExterne = referencePaiementExterne;
        }

        public void setSousType(String sousType) {
            this.sousType = sousType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypePaiement(String typePaiement) {
            this.typePaiement = typePaiement;
        }
    }

    /**
     * Same seventeen fields and accessors as EcheanceAnnulee. Nothing in the class distinguishes
     * its entries; what sets them apart is only that they sit in the echeancesAVenir list.
     */
    public class EcheanceAvenir implements Serializable {

        public boolean commandeClientEnCours;
        public String dateFacturation;
        public String dateLimitePaiement;
        public String datePaiement;
        public String dateRejet;
        public String estNewFid;
        public String etat;
        public String idEchEdp;
        public String idFacture;
        public float montantInitial;
        public float montantOuvert;
        public String nature;
        public String referencePaiement;
        public String referencePaiementExterne;
        public String sousType;
        public String type;
        public String typePaiement;

        public String getDateFacturation() {
            return this.dateFacturation;
        }

        public String getDateLimitePaiement() {
            return this.dateLimitePaiement;
        }

        public String getDatePaiement() {
            return this.datePaiement;
        }

        public String getDateRejet() {
            return this.dateRejet;
        }

        public String getEstNewFid() {
            return this.estNewFid;
        }

        public String getEtat() {
            return this.etat;
        }

        public String getIdEchEdp() {
            return this.idEchEdp;
        }

        public String getIdFacture() {
            return this.idFacture;
        }

        public float getMontantInitial() {
            return this.montantInitial;
        }

        public float getMontantOuvert() {
            return this.montantOuvert;
        }

        public String getNature() {
            return this.nature;
        }

        public String getReferencePaiement() {
            return this.referencePaiement;
        }

        public String getReferencePaiementExterne() {
            return this.referencePaiementExterne;
        }

        public String getSousType() {
            return this.sousType;
        }

        public String getType() {
            return this.type;
        }

        public String getTypePaiement() {
            return this.typePaiement;
        }

        public boolean isCommandeClientEnCours() {
            return this.commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public void setDateFacturation(String dateFacturation) {
            this.dateFacturation = dateFacturation;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public void setDatePaiement(String datePaiement) {
            this.datePaiement = datePaiement;
        }

        public void setDateRejet(String dateRejet) {
            this.dateRejet = dateRejet;
        }

        public void setEstNewFid(String estNewFid) {
            this.estNewFid = estNewFid;
        }

        public void setEtat(String etat) {
            this.etat = etat;
        }

        public void setIdEchEdp(String idEchEdp) {
            this.idEchEdp = idEchEdp;
        }

        public void setIdFacture(String idFacture) {
            this.idFacture = idFacture;
        }

        public void setMontantInitial(float montantInitial) {
            this.montantInitial = montantInitial;
        }

        public void setMontantOuvert(float montantOuvert) {
            this.montantOuvert = montantOuvert;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setReferencePaiement(String referencePaiement) {
            this.referencePaiement = referencePaiement;
        }

        public void setReferencePaiementExterne(String referencePaiementExterne) {
            this.referencePaiementExterne = referencePaiementExterne;
        }

        public void setSousType(String sousType) {
            this.sousType = sousType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypePaiement(String typePaiement) {
            this.typePaiement = typePaiement;
        }
    }

    /**
     * Identical in shape to the other entry classes. dateRejet and datePaiement are plain strings
     * that may be null, and nothing requires a non-zero montantOuvert here.
     */
    public class EcheanceImpayee implements Serializable {

        public boolean commandeClientEnCours;
        public String dateFacturation;
        public String dateLimitePaiement;
        public String datePaiement;
        public String dateRejet;
        public String estNewFid;
        public String etat;
        public String idEchEdp;
        public String idFacture;
        public float montantInitial;
        public float montantOuvert;
        public String nature;
        public String referencePaiement;
        public String referencePaiementExterne;
        public String sousType;
        public String type;
        public String typePaiement;

        public String getDateFacturation() {
            return this.dateFacturation;
        }

        public String getDateLimitePaiement() {
            return this.dateLimitePaiement;
        }

        public String getDatePaiement() {
            return this.datePaiement;
        }

        public String getDateRejet() {
            return this.dateRejet;
        }

        public String getEstNewFid() {
            return this.estNewFid;
        }

        public String getEtat() {
            return this.etat;
        }

        public String getIdEchEdp() {
            return this.idEchEdp;
        }

        public String getIdFacture() {
            return this.idFacture;
        }

        public float getMontantInitial() {
            return this.montantInitial;
        }

        public float getMontantOuvert() {
            return this.montantOuvert;
        }

        public String getNature() {
            return this.nature;
        }

        public String getReferencePaiement() {
            return this.referencePaiement;
        }

        public String getReferencePaiementExterne() {
            return this.referencePaiementExterne;
        }

        public String getSousType() {
            return this.sousType;
        }

        public String getType() {
            return this.type;
        }

        public String getTypePaiement() {
            return this.typePaiement;
        }

        public boolean isCommandeClientEnCours() {
            return this.commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public void setDateFacturation(String dateFacturation) {
            this.dateFacturation = dateFacturation;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public void setDatePaiement(String datePaiement) {
            this.datePaiement = datePaiement;
        }

        public void setDateRejet(String dateRejet) {
            this.dateRejet = dateRejet;
        }

        public void setEstNewFid(String estNewFid) {
            this.estNewFid = estNewFid;
        }

        public void setEtat(String etat) {
            this.etat = etat;
        }

        public void setIdEchEdp(String idEchEdp) {
            this.idEchEdp = idEchEdp;
        }

        public void setIdFacture(String idFacture) {
            this.idFacture = idFacture;
        }

        public void setMontantInitial(float montantInitial) {
            this.montantInitial = montantInitial;
        }

        public void setMontantOuvert(float montantOuvert) {
            this.montantOuvert = montantOuvert;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setReferencePaiement(String referencePaiement) {
            this.referencePaiement = referencePaiement;
        }

        public void setReferencePaiementExterne(String referencePaiementExterne) {
            this.referencePaiementExterne = referencePaiementExterne;
        }

        public void setSousType(String sousType) {
            this.sousType = sousType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypePaiement(String typePaiement) {
            this.typePaiement = typePaiement;
        }
    }

    /**
     * Same shape again. Nothing requires datePaiement to be set, or montantOuvert to be 0, for
     * entries held in echeancesPayees.
     */
    public class EcheancePayee implements Serializable {

        public boolean commandeClientEnCours;
        public String dateFacturation;
        public String dateLimitePaiement;
        public String datePaiement;
        public String dateRejet;
        public String estNewFid;
        public String etat;
        public String idEchEdp;
        public String idFacture;
        public float montantInitial;
        public float montantOuvert;
        public String nature;
        public String referencePaiement;
        public String referencePaiementExterne;
        public String sousType;
        public String type;
        public String typePaiement;

        public String getDateFacturation() {
            return this.dateFacturation;
        }

        public String getDateLimitePaiement() {
            return this.dateLimitePaiement;
        }

        public String getDatePaiement() {
            return this.datePaiement;
        }

        public String getDateRejet() {
            return this.dateRejet;
        }

        public String getEstNewFid() {
            return this.estNewFid;
        }

        public String getEtat() {
            return this.etat;
        }

        public String getIdEchEdp() {
            return this.idEchEdp;
        }

        public String getIdFacture() {
            return this.idFacture;
        }

        public float getMontantInitial() {
            return this.montantInitial;
        }

        public float getMontantOuvert() {
            return this.montantOuvert;
        }

        public String getNature() {
            return this.nature;
        }

        public String getReferencePaiement() {
            return this.referencePaiement;
        }

        public String getReferencePaiementExterne() {
            return this.referencePaiementExterne;
        }

        public String getSousType() {
            return this.sousType;
        }

        public String getType() {
            return this.type;
        }

        public String getTypePaiement() {
            return this.typePaiement;
        }

        public boolean isCommandeClientEnCours() {
            return this.commandeClientEnCours;
        }

        public void setCommandeClientEnCours(boolean commandeClientEnCours) {
            this.commandeClientEnCours = commandeClientEnCours;
        }

        public void setDateFacturation(String dateFacturation) {
            this.dateFacturation = dateFacturation;
        }

        public void setDateLimitePaiement(String dateLimitePaiement) {
            this.dateLimitePaiement = dateLimitePaiement;
        }

        public void setDatePaiement(String datePaiement) {
            this.datePaiement = datePaiement;
        }

        public void setDateRejet(String dateRejet) {
            this.dateRejet = dateRejet;
        }

        public void setEstNewFid(String estNewFid) {
            this.estNewFid = estNewFid;
        }

        public void setEtat(String etat) {
            this.etat = etat;
        }

        public void setIdEchEdp(String idEchEdp) {
            this.idEchEdp = idEchEdp;
        }

        public void setIdFacture(String idFacture) {
            this.idFacture = idFacture;
        }

        public void setMontantInitial(float montantInitial) {
            this.montantInitial = montantInitial;
        }

        public void setMontantOuvert(float montantOuvert) {
            this.montantOuvert = montantOuvert;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public void setReferencePaiement(String referencePaiement) {
            this.referencePaiement = referencePaiement;
        }

        public void setReferencePaiementExterne(String referencePaiementExterne) {
            this.referencePaiementExterne = referencePaiementExterne;
        }

        public void setSousType(String sousType) {
            this.sousType = sousType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypePaiement(String typePaiement) {
            this.typePaiement = typePaiement;
        }
    }

    /**
     * Six independent float totals with no derivation between them. montantTotal is not computed
     * as montantPaye plus montantRestant, nor montantRestant as montantAVenir plus
     * montantEdpImpayes. With montantPaye 100 and montantRestant 200, the stored montantTotal
     * could still be any value, so code that needs these totals to agree must check that itself.
     * All six read 0 until set.
     */
    public class MontantEdp implements Serializable {

        private float montantAVenir;
        private float montantEdpImpayes;
        private float montantMensualite;
        private float montantPaye;
        private float montantRestant;
        private float montantTotal;

        public float getMontantAVenir() {
            return this.montantAVenir;
        }

        public float getMontantEdpImpayes() {
            return this.montantEdpImpayes;
        }

        public float getMontantMensualite() {
            return this.montantMensualite;
        }

        public float getMontantPaye() {
            return this.montantPaye;
        }

        public float getMontantRestant() {
            return this.montantRestant;
        }

        public float getMontantTotal() {
            return this.montantTotal;
        }

        public void setMontantAVenir(float montantAVenir) {
            this.montantAVenir = montantAVenir;
        }

        public void setMontantEdpImpayes(float montantEdpImpayes) {
            this.montantEdpImpayes = montantEdpImpayes;
        }

        public void setMontantMensualite(float montantMensualite) {
            this.montantMensualite = montantMensualite;
        }

        public void setMontantPaye(float montantPaye) {
            this.montantPaye = montantPaye;
        }

        public void setMontantRestant(float montantRestant) {
            this.montantRestant = montantRestant;
        }

        public void setMontantTotal(float montantTotal) {
            this.montantTotal = montantTotal;
        }
    }

    /**
     * Each of the four lists has a matching count field, but the counts are stored rather than
     * computed from list sizes. nbEcheancesPayees can be 5 while echeancesPayees holds 3 entries
     * or is null, so use size() when the list itself is what gets iterated.
     */
    public class ObjetsPaiementEdp implements Serializable {

        /**
         * The lists are null until their setters run, not empty, so a for-each over
         * getEcheancesAVenir() on a fresh object throws NullPointerException.
         */
        private ArrayList<EcheanceAvenir> echeancesAVenir;
        private ArrayList<EcheanceAnnulee> echeancesAnnulees;
        private ArrayList<EcheanceImpayee> echeancesImpayees;
        private ArrayList<EcheancePayee> echeancesPayees;
        /**
         * The counts default to 0 and are independent of each other and of nbEcheancesTotal in the
         * outer class.
         */
        private int nbEcheancesAVenir;
        private int nbEcheancesAnnulees;
        private int nbEcheancesImpayees;
        private int nbEcheancesPayees;

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * object's contents without updating the matching count field.
         */
        public ArrayList<EcheanceAvenir> getEcheancesAVenir() {
            return this.echeancesAVenir;
        }

        public ArrayList<EcheanceAnnulee> getEcheancesAnnulees() {
            return this.echeancesAnnulees;
        }

        public ArrayList<EcheanceImpayee> getEcheancesImpayees() {
            return this.echeancesImpayees;
        }

        public ArrayList<EcheancePayee> getEcheancesPayees() {
            return this.echeancesPayees;
        }

        public int getNbEcheancesAVenir() {
            return this.nbEcheancesAVenir;
        }

        public int getNbEcheancesAnnulees() {
            return this.nbEcheancesAnnulees;
        }

        public int getNbEcheancesImpayees() {
            return this.nbEcheancesImpayees;
        }

        public int getNbEcheancesPayees() {
            return this.nbEcheancesPayees;
        }

        /**
         * Keeps the given list reference. If two holders share one list, edits made through either
         * are seen by both.
         */
        public void setEcheancesAVenir(ArrayList<EcheanceAvenir> echeancesAVenir) {
            this.echeancesAVenir = echeancesAVenir;
        }

        public void setEcheancesAnnulees(ArrayList<EcheanceAnnulee> echeancesAnnulees) {
            this.echeancesAnnulees = echeancesAnnulees;
        }

        public void setEcheancesImpayees(ArrayList<EcheanceImpayee> echeancesImpayees) {
            this.echeancesImpayees = echeancesImpayees;
        }

        public void setEcheancesPayees(ArrayList<EcheancePayee> echeancesPayees) {
            this.echeancesPayees = echeancesPayees;
        }

        public void setNbEcheancesAVenir(int nbEcheancesAVenir) {
            this.nbEcheancesAVenir = nbEcheancesAVenir;
        }

        public void setNbEcheancesAnnulees(int nbEcheancesAnnulees) {
            this.nbEcheancesAnnulees = nbEcheancesAnnulees;
        }

        public void setNbEcheancesImpayees(int nbEcheancesImpayees) {
            this.nbEcheancesImpayees = nbEcheancesImpayees;
        }

        public void setNbEcheancesPayees(int nbEcheancesPayees) {
            this.nbEcheancesPayees = nbEcheancesPayees;
        }
    }

    /**
     * Seven free-text product fields, none parsed or validated. gencode and imei stay strings, so
     * any leading zeros are kept.
     */
    public class ProduitEdp implements Serializable {

        private String gencode;
        private String idProduit;
        private String imei;
        private String libelle;
        private String marque;
        private String modele;
        private String type;

        public String getGencode() {
            return this.gencode;
        }

        public String getIdProduit() {
            return this.idProduit;
        }

        public String getImei() {
            return this.imei;
        }

        public String getLibelle() {
            return this.libelle;
        }

        public String getMarque() {
            return this.marque;
        }

        public String getModele() {
            return this.modele;
        }

        public String getType() {
            return this.type;
        }

        public void setGencode(String gencode) {
            this.gencode = gencode;
        }

        public void setIdProduit(String idProduit) {
            this.idProduit = idProduit;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLibelle(String libelle) {
            this.libelle = libelle;
        }

        public void setMarque(String marque) {
            this.marque = marque;
        }

        public void setModele(String modele) {
            this.modele = modele;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
