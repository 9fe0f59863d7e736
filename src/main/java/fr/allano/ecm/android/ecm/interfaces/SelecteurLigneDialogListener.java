/*
 * Serializable listener whose single callback receives one ContratsList item.
 */
package fr.allano.ecm.android.ecm.interfaces;

import fr.allano.a360dataloader.objetjson.ContratsList;

import java.io.Serializable;

public interface SelecteurLigneDialogListener extends Serializable {
    void onClickLigne(ContratsList.Item ligne);
}
