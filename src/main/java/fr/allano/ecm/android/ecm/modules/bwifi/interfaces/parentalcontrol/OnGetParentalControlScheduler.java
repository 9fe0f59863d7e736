/*
 * Listener that receives the parental control scheduler on success; failures arrive as an
 * ExceptionObj through the inherited onError.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlScheduler;

public interface OnGetParentalControlScheduler extends OnResponseListener {
    void onResult(ParentalControlScheduler config);
}
