/*
 * Response mapping that nests one schedule entry under the payload; the nested types are
 * Serializable, so the parsed result can be serialized.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.io.Serializable;

public class AmazonFactureEDPInvokeResponse extends InvokeResponse {
    public AllEdps payload;

    public static class EcheancierEdp implements Serializable {
        public EdpFacture edp;
        public boolean ressourceIndispo;
        public String id;

        /**
         * Lets callers set the id after the object has been built.
         */
        public void setId(String id)
        {
            this.id = id;
        }
    }

    public static class AllEdps implements Serializable {
        public EcheancierEdp echeancierEdp;
    }
}
