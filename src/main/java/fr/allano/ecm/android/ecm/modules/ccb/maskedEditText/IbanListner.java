/*
 * Callback interface that receives an IBAN string through ibanObject.
 */
package fr.allano.ecm.android.ecm.modules.ccb.maskedEditText;

public interface IbanListner {

    void ibanObject(String iban);
}
