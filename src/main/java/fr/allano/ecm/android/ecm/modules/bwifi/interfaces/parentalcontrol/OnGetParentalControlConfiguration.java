/*
 * Listener that receives a parental control configuration on success, or an ExceptionObj through
 * the inherited onError callback.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.parentalcontrol;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.parentalcontrol.ParentalControlConfig;

public interface OnGetParentalControlConfiguration extends OnResponseListener {
    void onResult(ParentalControlConfig config);
}
