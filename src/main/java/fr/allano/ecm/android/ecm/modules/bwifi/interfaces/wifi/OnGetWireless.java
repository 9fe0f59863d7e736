/*
 * Listener that receives Wireless settings on success, or an ExceptionObj through the inherited
 * onError callback.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.wifi;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.Wireless;

public interface OnGetWireless extends OnResponseListener {
    void onResult(Wireless wireless);
}
