/*
 * An invoice decoded from JSON: identifiers, dates, total amount, balances before and after,
 * payment deadline and type, and billed lines each split into rubriques and sous-rubriques with
 * their amounts. The links hold two PDF hrefs, facturePDF and facturePDFDF. Payment request and
 * payment objects reuse types nested in SituationFinanciere, and each line's type reuses
 * ContratsList.TypeLigneEnum. Line, rubrique and sous-rubrique types are static nested classes,
 * while the PDF link types are inner classes that need a Facture instance when built by hand.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;
import java.util.List;

public class Facture implements Serializable {
    public String contratReferenceId;
    public String idFacture;
    public String idComptePayeur;
    public String dateFacturation;
    public float mntTotFacture;
    public String dateLimitePaieFacture;
    public String typePaieFacture;
    public float soldeFacturePrec;
    public float soldeApresFacture;
    public String versionFacture;
    public boolean isLastFacture;
    public List<LignesFactures> lignes;
    public _Links_Factures_PDF _links;
    public boolean isImpaye;
    public SituationFinanciere.DemanderPaiement demanderPaiement;
    public SituationFinanciere.ObjetsPaiement objetsPaiement;
    public boolean isFAI;
    /**
     * Boxed and so can be null, unlike the primitive flags above, which read false when
     * unassigned.
     */
    public Boolean isForFB;

    public static class LignesFactures implements Serializable {
        public String numeroLigne;
        public float mntTotalLigne;
        public float mntEdpLigne;
        public String libelleLigne;
        public ContratsList.TypeLigneEnum typeLigneEnum;
        public List<Rubriques> rubriques;
        public boolean isBBox;
        /**
         * Starts false explicitly; isBBox and isIDO are primitives and also read false unless set.
         */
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
    }

    public class _Links_Factures_PDF implements Serializable {
        public FacturePDF facturePDF;
        public FacturePDF facturePDFDF;
    }

    public class FacturePDF implements Serializable {
        public String href;
    }

}
