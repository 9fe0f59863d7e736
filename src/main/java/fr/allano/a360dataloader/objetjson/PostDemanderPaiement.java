/*
 * Holds a person number and one payment object whose type is preset to FACTURE.
 */
package fr.allano.a360dataloader.objetjson;

public class PostDemanderPaiement {

    public class ObjetsPaiement {
        public String id;
        public String type = "FACTURE";

    }
    public ObjetsPaiement objetsPaiement;
    public String noPersonne;

}
