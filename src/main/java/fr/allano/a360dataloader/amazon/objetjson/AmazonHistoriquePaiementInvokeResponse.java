/*
 * Response mapping for an invoice's payment history: payload, then historiquePaiements, then a
 * list of Paiements entries with status, dates, references and amounts.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AmazonHistoriquePaiementInvokeResponse extends InvokeResponse implements Serializable {


    public Payload payload;

    public static class Payload implements Serializable {
        public HistoriquePaiements historiquePaiements;
    }

    public static class HistoriquePaiements implements Serializable {
        public String idFacture;
        public int nbResultats;
        /**
         * The JSON key is paiements while the Java field is spelt paiments; the annotation binds
         * the two, so the field can be renamed without breaking the mapping.
         */
        @SerializedName("paiements")
        public List<Paiements> paiments;

    }

    public static class Paiements implements Serializable {
        public String statut;
        public String datePaiement;
        public String reference;
        public String referenceExterne;
        public String motifRejet;
        public String dateRejet;
        public float montantPaiement;
        public String idLettrage;
        public String nature;
        public float montantLettre;
        public String typePaiement;
    }

}
