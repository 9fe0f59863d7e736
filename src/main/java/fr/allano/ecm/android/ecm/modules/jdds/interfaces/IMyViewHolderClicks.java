/*
 * Click callbacks shared by the banc, JDD and web list adapters, one method for each kind of
 * entry.
 */
package fr.allano.ecm.android.ecm.modules.jdds.interfaces;

import fr.allano.ecm.android.ecm.modules.jdds.model.BancWeb;
import fr.allano.ecm.android.ecm.modules.jdds.model.Environnements;

public interface IMyViewHolderClicks {
    void getObjetBanc(BancWeb.BANCS objectBanc);
    void getObjetJDD(Environnements.JDD objectBanc );
    void getObjetUrlWeb(BancWeb.WEB objectBanc );
}
