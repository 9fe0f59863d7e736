/*
 * Fetches the wireless scheduler settings with a GET to v1/wireless/scheduler, asking RequestTask
 * for neither a session nor a box token, and hands them to an OnGetWireless listener. getResponse
 * parses the body with Gson through the two nested classes below and unwraps the first array
 * element's wireless.scheduler. onResult casts the Response it receives back to Wireless for the
 * listener.
 */
package fr.allano.ecm.android.ecm.modules.bwifi.task.wifi;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fr.allano.a360dataloader.utils.CommunUtils;
import fr.allano.ecm.android.ecm.modules.bwifi.interfaces.wifi.OnGetWireless;
import fr.allano.ecm.android.ecm.modules.bwifi.model.Response;
import fr.allano.ecm.android.ecm.modules.bwifi.model.wifi.Wireless;
import fr.allano.ecm.android.ecm.modules.bwifi.task.RequestTask;

import java.io.Reader;
import java.net.HttpURLConnection;

public class GetWifiSchedulerConfiguration extends RequestTask{

	private static final Boolean IS_SESSION_REQUIRED = false;
	private static final Boolean IS_BBOX_TOKEN_REQUIRED = false;

	public GetWifiSchedulerConfiguration(final Context context, final OnGetWireless listener){
		super(context, listener, "v1/wireless/scheduler", "GET");
	}

	public void sendRequest(){
		executeRequest(IS_SESSION_REQUIRED, IS_BBOX_TOKEN_REQUIRED, null);
	}

	@Override
	public Wireless getResponse(Reader reader, HttpURLConnection urlConnection) {
		try{
			Gson gson = new Gson();
			// The body is expected as an array like [{"wireless":{"scheduler":{...}}}], and only
			// element 0 is read. An empty array or an empty body throws inside the try,
			// handleException is called, and null is returned.
			WirelessResponse[] wirelessResponse = gson.fromJson(reader, WirelessResponse[].class);
			if(wirelessResponse[0] != null && wirelessResponse[0].wireless != null)
				return wirelessResponse[0].wireless.scheduler;
		}catch (Exception e){
			CommunUtils.handleException(e);
		}
		return null;
	}

	/**
	 * The cast matches getResponse, which produces a Wireless.
	 */
	@Override
	public void onResult(Response result) {
		((OnGetWireless)mListener).onResult((Wireless)result);
	}

	private class WirelessResponse{

		@SerializedName("wireless")
		public SchedulerResponse wireless;

	}

	private class SchedulerResponse{

		@SerializedName("scheduler")
		public Wireless scheduler;

	}

}
