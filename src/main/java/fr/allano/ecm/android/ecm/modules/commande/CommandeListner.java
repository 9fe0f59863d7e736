/*
 * Callback pair through which CommandeRepository delivers the parsed orders or an error text.
 */
package fr.allano.ecm.android.ecm.modules.commande;

public interface CommandeListner {

     void success(CommandeCommerciales commandeCommerciales);
     void error(String error);

}
