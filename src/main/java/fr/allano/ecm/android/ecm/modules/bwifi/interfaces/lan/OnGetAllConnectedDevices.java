/*
 * Listener that receives the connected devices as a DeviceList, or an error through the inherited
 * onError.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.interfaces.lan;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResponseListener;
import fr.allano.ecm.android.ecm.modules.bwifi.model.lan.DeviceList;

public interface OnGetAllConnectedDevices extends OnResponseListener {
    void onResult(DeviceList deviceList);
}
