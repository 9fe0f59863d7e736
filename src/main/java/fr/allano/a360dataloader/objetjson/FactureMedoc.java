/*
 * A contractual document treated as an invoice through NewFactures, adding document number, order
 * id, product type, TTC amount, signature and emission dates, commercial label, terminal image
 * URL, a nested document reference and a download link.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class FactureMedoc extends NewFactures implements Serializable {
    public int id;
    public String type;
    public String numeroDocument;
    public String idCommande;
    public String typeProduit;
    public float montantTTC;
    public String dateSignature;
    public String libelleCommercial;
    public String dateEmission;
    public String urlImageTerminal;
    public FactureMedoc_Document document;
    public FactureMedoc_lienTelechargement lienTelechargement;

    public class FactureMedoc_lienTelechargement implements Serializable {
        public String href;

    }

    public class FactureMedoc_Document implements Serializable {
        public String idCommande;
        public String href;
        public String dateSignature;
    }

    /**
     * Sets the NewFactures type to "MEDOC" and turns on filtering by payer account, as
     * FactureManuelleItem does with "MANUELLE".
     */
    public FactureMedoc() {
        super();
        setTypeFacture("MEDOC");
        setFiltredByComptePayeur(true);
    }

}
