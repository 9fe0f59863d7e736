/*
 * Switches the wireless scheduler on or off with a PUT to v1/wireless/scheduler, asking
 * RequestTask for a session but no box token.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.wifi;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

public class SetConfigureWifiScheduler extends RequestTask{

    private static final Boolean IS_SESSION_REQUIRED = true;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    public SetConfigureWifiScheduler(final Context c, final OnResultListener listener) {
        super(c, listener, "v1/wireless/scheduler", "PUT");
    }

    /**
     * The int goes into the form body as given, with no range check: sendRequest(1) sends
     * "enable=1".
     */
    public void sendRequest(int enable){
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, "enable=" + enable);
    }

}
