/*
 * Response mapping whose payload holds an eligibility string, an optional forecast and a billing
 * address; getAddress reads that address through a null check.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import fr.allano.a360dataloader.objetjson.NouvelleAdresse;

import java.util.Date;

public class AmazonEligibiliteFibreInvokeResponse  extends InvokeResponse {

    public EligibiliteFibrePayload payload;

    public static class EligibiliteFibrePayload
    {
        public String eligibilite;
        public EligibilitePrevisionnelle eligibilitePrevisionnelle;
        public NouvelleAdresse.AdresseFacturation adresseFacturation;

        public String getAddress()
        {
            // With no billing address in the response, callers get null rather than an exception.
            if (adresseFacturation != null)
            {
                return adresseFacturation.getAddress();
            }
            else
            {
                return null;
            }
        }

    }

    public static class EligibilitePrevisionnelle {
        public String programme;
        public String nom;

        public Date date;
    }

}
