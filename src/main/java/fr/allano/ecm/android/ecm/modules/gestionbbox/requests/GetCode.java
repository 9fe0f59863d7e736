/*
 * Fetches the box's wireless settings with a Volley GET, parses the first array element's
 * "wireless" object into a BboxWireless, stores it through BboxRequest.setWireless and announces
 * the outcome on the default EventBus. Callers create a new instance per request through
 * getInstance, call get(), and subscribe for GET_CODE_OK, which carries the parsed object, or
 * GET_CODE_ERROR. Network failures are passed to BboxDataHelper.handleBboxException rather than
 * posted as an event by this class.
 */
package fr.allano.ecm.android.ecm.modules.gestionBbox.requests;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import fr.allano.ecm.android.ecm.modules.gestionBbox.entities.BboxWireless;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.BboxRequest;
import fr.allano.ecm.android.ecm.modules.gestionBbox.network.RequestManager;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxDataHelper;
import fr.allano.ecm.android.ecm.modules.gestionBbox.utils.BboxEventData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCode {
    private Context       context;
    private String        response;
    private VolleyError   error;

    private GetCode(Context context) {
        this.context = context;
    }

    public static GetCode getInstance(Activity context) {
        return new GetCode(context);
    }

    public void get() {
        RequestManager.getInstance(context).get(BboxDataHelper.getUrl("/wireless?btoken="),
                (Response.Listener<String>) response -> {
                    this.response = response;
                    try {
                        JSONArray json = new JSONArray(response);
                        // Only index 0 is read, so an empty array, or an element with no
                        // "wireless" object, throws JSONException and ends in GET_CODE_ERROR.
                        JSONObject obj = json.getJSONObject(0);
                        BboxWireless bboxDevice = new BboxWireless(obj.getJSONObject("wireless"));
                        BboxRequest.setWireless(bboxDevice);
                        EventBus.getDefault().post(new BboxEventData(BboxEventData.Keys.GET_CODE_OK, bboxDevice));
                    } catch (JSONException e) {
                        EventBus.getDefault().post(new BboxEventData(BboxEventData.Keys.GET_CODE_ERROR));
                    }
                }, error -> {
                    this.error = error;
                    BboxDataHelper.handleBboxException(error);
                });
    }
}
