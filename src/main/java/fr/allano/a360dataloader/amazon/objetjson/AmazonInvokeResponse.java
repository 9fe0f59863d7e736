/*
 * Generic response whose payload is the shared PayLoad type.
 */
package fr.allano.a360dataloader.amazon.objetjson;

public class AmazonInvokeResponse extends InvokeResponse {
    public PayLoad payload;
}
