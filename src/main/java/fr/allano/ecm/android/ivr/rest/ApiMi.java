package fr.allano.ecm.android.ivr.rest;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ecm.modules.utils.Path;
import fr.allano.ecm.android.ecm.modules.utils.VolleyUtils;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.ivr.modules.mi.MiJSONListener;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The user's incidents (MI): getMi asks the incidents API, and MiJSONListener posts the answer as
 * a sticky ECMEvents.OnMiReceived to the screens registered here.
 */
public final class ApiMi {

    private ApiMi() {
    }

    public static void getMi(Context context) {
        String url = Path.getInstance().getUrlApiIncidentsUnitaires().toString();
        EcmLog.v(ApiMi.class, "[IVR][MI] Appel à l'url : %s", url);
        MiJSONListener listener = new MiJSONListener();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, listener, listener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return VolleyUtils.INSTANCE.generateHeaders();
            }
        };
        request.setShouldCache(false);
        VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(request);
    }

    public static void registerMe(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterMe(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
