/*
 * Monthly invoice as a NewFactures subtype, adding payer and billing-account ids, payment deadline
 * and type, remaining, open and disputed amounts, balances, lines, PDF links, payment request data
 * from SituationFinanciere and a list of EDP entries. Its line, rubrique and sous-rubrique classes
 * mirror those in Facture but are separate types, so values cannot be assigned across the two.
 * Unlike the manual and MEDOC types, the constructor sets only the type, "MENSUELLE", and leaves
 * the payer-account filter as NewFactures sets it.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class FactureMensuelle extends NewFactures implements Serializable {
    public String contratReferenceId;
    public String idComptePayeur;
    public Boolean isForFB;
    public String idCompteFacturation;
    public String dateLimitePaieFacture;
    public String typePaieFacture;
    public float montantRestantDu;
    public float montantOuvert;
    public float montantLitige;
    public float soldeFacturePrec;
    public float mntTotFacture;
    public float soldeApresFacture;
    public String versionFacture;
    public boolean isLastFacture;
    public List<LignesFactures> lignes;
    public _Links_Factures_PDF _links;
    public boolean isImpaye;
    public boolean estNewFid;
    public String statutClient;
    public SituationFinanciere.DemanderPaiement demanderPaiement;
    public SituationFinanciere.ObjetsPaiement objetsPaiement;
    public String actionDemanderPaiement;
    public List<ObjetEdp> edps;
    public boolean estFAI;

    public FactureMensuelle() {
        super();
        setTypeFacture("MENSUELLE");
    }

    public static class LignesFactures implements Serializable {
        public String numeroLigne;
        /**
         * Boxed Float here, so it can be null, while Facture.LignesFactures uses a primitive float
         * that reads 0; unboxing a null value throws.
         */
        public Float mntTotalLigne;
        public float mntEdpLigne;
        public String libelleLigne;
        public ContratsList.TypeLigneEnum typeLigneEnum;
        public List<Rubriques> rubriques;
        public boolean isMeursault = false;
        public boolean estBBox;
        public boolean errorAbonnement = false;
        public boolean isIDO;
    }

    public static class Rubriques implements Serializable {
        public String type;
        public float montant;
        public String libelle;
        public List<SousRubriques> sousRubriques;
    }

    public static class SousRubriques implements Serializable {
        public String type;
        public float montant;
        public String libelle;
        /**
         * Unlike Facture.SousRubriques, each entry here can carry an EDP id and an isEDP flag.
         */
        public String idEdp;
        public boolean isEDP;
    }

    public class _Links_Factures_PDF implements Serializable {
        public FacturePDF facturePDF;
        public FacturePDF facturePDFDF;
    }

    public class FacturePDF implements Serializable {
        public String href;
    }

    /**
     * Inner class, so it needs a FactureMensuelle instance when built by hand, whereas the line,
     * rubrique and sous-rubrique classes are static.
     */
    public class ObjetEdp implements Serializable {
        public String id;
        public String idEdp;
        public String ligneEdp;
        public String type;
        public float montantEdp;
    }
}
