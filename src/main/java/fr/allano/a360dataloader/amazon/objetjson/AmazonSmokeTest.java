package fr.allano.a360dataloader.amazon.objetjson;

/**
 * The request of the smoke test's Lambda: an operation, its value and the date of the call.
 */
public class AmazonSmokeTest extends AmazonInvokeRequest {

    public String operation;
    public String valeur;
    public String date;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
