/*
 * Adds a time rule to the parental-control schedule with a POST to a path ending in an empty
 * btoken query value. It asks for both a session and a token, and it is the only one of these
 * tasks that passes true for the token flag.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.parentalcontrol;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

/**
 * SetParentalControlSchedulerRule Task.
 */
public class SetParentalControlSchedulerRule extends RequestTask {

    private static final Boolean IS_SESSION_REQUIRED = true;
    private static final Boolean IS_BBOX_TOKEN_REQUIRED = true;

    public SetParentalControlSchedulerRule(Context context, OnResultListener listener) {
        super(context, listener, "v1/parentalcontrol/scheduler?btoken=", "POST");
    }

    public void sendRequest(int enable, String start, String end) {
        // Values go in unencoded: sendRequest(1, s, e) gives "enable=1&start=" + s + "&end=" + e.
        String param = "enable=" + enable + "&start=" + start + "&end=" + end;
        executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, param);
    }

}
