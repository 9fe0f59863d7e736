/*
 * Extends InvokeResponse with a payload that holds a single success flag.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class MonReseauInvokeResponse extends InvokeResponse {

    public MonReseauPayload payload;

    public static class MonReseauPayload {
        public boolean success;
    }
}
