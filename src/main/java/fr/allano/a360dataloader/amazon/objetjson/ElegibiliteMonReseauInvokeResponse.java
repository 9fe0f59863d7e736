/*
 * Extends InvokeResponse with a public payload holding one boolean eligible flag, false by
 * default.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class ElegibiliteMonReseauInvokeResponse extends InvokeResponse {

    public ElegibiliteMonReseauPayload payload;

    public static class ElegibiliteMonReseauPayload {
        public boolean eligible;

    }

}
