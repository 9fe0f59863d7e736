/*
 * Gson model of a payment form: method, form_url, an imposed integration mode and form_input
 * name/value pairs. The underscored field names serve directly as JSON keys under default naming.
 */
package fr.allano.a360dataloader.objetjson;

import java.util.ArrayList;

public class ResponsePostPaiement {

    public String method;
    public String form_url;
    public String modeIntegrationPSPImpose;
    public ArrayList<FormInput> form_input;

    public class FormInput
    {
        public String nom;
        public String valeur;
    }
}
