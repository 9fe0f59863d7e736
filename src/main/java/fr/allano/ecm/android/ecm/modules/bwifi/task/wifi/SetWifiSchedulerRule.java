/*
 * Posts a wireless scheduler rule to v1/wireless/scheduler?btoken=, asking RequestTask for both a
 * session and a box token.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.wifi;

import android.content.Context;

import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.OnResultListener;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

public class SetWifiSchedulerRule extends RequestTask{

	private static final Boolean IS_SESSION_REQUIRED = true;
	private static final Boolean IS_BBOX_TOKEN_REQUIRED = true;

	public SetWifiSchedulerRule(final Context c, final OnResultListener listener) {
		super(c, listener, "v1/wireless/scheduler?btoken=", "POST");
	}

	/**
	 * Values are joined unencoded into one form body: sendRequest(1, "a", "b", 2) sends
	 * "enable=1&start=a&end=b&occurency=2".
	 */
	public void sendRequest(int enable, String start, String end, int occurency){
		executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, "enable=" + enable + "&start="+ start + "&end=" + end + "&occurency=" + occurency );
	}

}
