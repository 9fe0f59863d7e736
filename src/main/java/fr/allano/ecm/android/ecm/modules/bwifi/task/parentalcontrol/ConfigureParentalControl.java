/*
 * Turns parental control on or off with a session-bound PUT to "v1/parentalcontrol", and can also
 * set the default policy. Both overloads build a form-style parameter string and pass the same
 * request flags.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

/**
 * ConfigureParentalControl Task.
 */
public class ConfigureParentalControl extends RequestTask {

    private static final Boolean IS_SESSION_REQUIRED = true;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

    public ConfigureParentalControl(Context context, OnResultListener listener) {
        super(context, listener, "v1/parentalcontrol", "PUT");
    }

    public void sendRequest(int enable) {
        // For example, sendRequest(1) sends "enable=1".
        String param = "enable=" + enable;
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, param);
    }

    public void sendRequest(int enable, String defaultPolicy) {
        // The policy text is appended unencoded, so sendRequest(0, "x") gives
        // "enable=0&defaultpolicy=x". A null policy is concatenated as the text "null".
        String param = "enable=" + enable + "&defaultpolicy=" + defaultPolicy;
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, param);
    }
}
