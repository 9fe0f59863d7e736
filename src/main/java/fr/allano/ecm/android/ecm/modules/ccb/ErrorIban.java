/*
 * IBAN validation errors, each holding the Wording key of its message, which toString returns.
 */
package fr.allano.ecm.android.ecm.modules.ccb;

public enum ErrorIban {
    ERROR_Code("ccb_postage_iban_erreur_code_paye"),
    ERROR_INVALID("ccb_postage_iban_erreur_invalide"),
    ERROR_SPECIAUX("ccb_postage_iban_erreur_caractere_speciaux");



    private String wording = "";

ErrorIban(String s) {
    wording = s;
}


    @Override
    public String toString() {
        return wording;
    }
}
