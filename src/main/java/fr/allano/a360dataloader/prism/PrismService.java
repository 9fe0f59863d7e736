/*
 * Sends Event records to a remote endpoint through one Volley queue held by a singleton. A single
 * event is flattened by PrismUtils, Base64-encoded and placed inside the URL itself. A list is
 * flattened, joined and sent as the form field "info" to a fixed URL. Each path reports SUCCESS on
 * a response and FAILURE on an error, and only when a callback was given.
 */
package fr.allano.a360dataloader.prism;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import fr.allano.a360dataloader.R;
import fr.allano.a360dataloader.amazon.objetjson.Event;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrismService {

    private static final String TAG = "PrismService";
    /**
     * Created lazily by the synchronized getInstance. The Context passed on the first call is kept
     * for the process, and contexts passed later are ignored.
     */
    private static volatile PrismService instance;
    private Context context;
    private RequestQueue request;

    private PrismService(Context context) {
        this.context = context;
        // One request queue per singleton, shared by every send.
        this.request = Volley.newRequestQueue(context);
    }

    public static synchronized PrismService getInstance(Context context) {
        if (instance == null) {
            instance = new PrismService(context);
        }
        return instance;
    }

    public void send(Event event, final Callback callback) {
        String url = PrismUtils.buildURL(event);
        // Puts the Base64 of the flattened event into the url_api_mc_prism template, so the event
        // travels in the URL, not the body.
        String encode = PrismUtils.encodeURL(context, url);
        EcmLog.d(TAG, encode);
        StringRequest request = new StringRequest(Request.Method.POST, encode,
                response -> {
                    // Logs a count of one, matching the list variant, which logs the list size.
                    EcmLog.i(TAG, "1");
                    if (callback != null) {
                        callback.onResponse(ReturnValues.SUCCESS);
                    }
                },
                error -> {
                    EcmLog.e(TAG, error);
                    if (callback != null) {
                        callback.onResponse(ReturnValues.FAILURE);
                    }
                });
        this.request.add(request);
    }

    public void send(final List<Event> list, final Callback callback) {
        // Built eagerly and captured by getParams, which Volley calls later when it writes the
        // body.
        String urlToEncode = PrismUtils.buildURL(list);
        String url = context.getResources().getString(R.string.url_api_mc_prisms);
        EcmLog.d(TAG, url);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> {
                    EcmLog.i(TAG, CollectionUtils.size(list));
                    if (callback != null) {
                        callback.onResponse(ReturnValues.SUCCESS);
                    }
                },
                error -> {
                    EcmLog.e(TAG, error);
                    if (callback != null) {
                        callback.onResponse(ReturnValues.FAILURE);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String value = PrismUtils.encodeStr(urlToEncode);
                if (StringUtils2.isNotEmpty(value)) {
                    params.put("info", value);
                }
                return params;
            }
        };
        this.request.add(request);
    }

    public interface Callback {
        void onResponse(ReturnValues value);
    }

    public enum ReturnValues {
        SUCCESS,
        FAILURE
    }

}
