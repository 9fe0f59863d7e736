/*
 * Carries a signature context plus three callback URLs, preset by default, for the OK, KO and
 * cancellation outcomes.
 */
package fr.allano.a360dataloader.objetjson;

import java.io.Serializable;

public class NewMandatsASigner implements Serializable {
    public String contexteSignature;
    public String urlCallBackOK = "http://signature-callback.example/OK/";
    public String urlCallBackKO = "http://signature-callback.example/KO/";
    public String urlCallBackAnnulation = "http://signature-callback.example/ANNULATION/";
}
