/*
 * Sends a PUT to "v1/parentalcontrol/hosts" that needs a session, carrying one device's MAC
 * address and enable flag as a form-style parameter string, and reports to a plain
 * OnResultListener.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

/**
 * AddDeviceParentalControl Task.
 */
public class AddDeviceParentalControl extends RequestTask {

    private static final Boolean IS_SESSION_REQUIRED = true;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    public AddDeviceParentalControl(Context context, OnResultListener listener) {
        super(context, listener, "v1/parentalcontrol/hosts", "PUT");
    }

    public void sendRequest(String macAddress, Number enable) {
        // Values are joined unencoded using Number's toString. For example,
        // sendRequest("AA:BB:CC:DD:EE:FF", 1) builds "macaddress=AA:BB:CC:DD:EE:FF&enable=1",
        // while a Double 1.0 would send "enable=1.0".
        String param = "macaddress=" + macAddress + "&enable=" + enable;
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, param);
    }

}
