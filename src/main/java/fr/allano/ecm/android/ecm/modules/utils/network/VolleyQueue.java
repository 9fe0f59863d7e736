package fr.allano.ecm.android.ecm.modules.utils.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Volley queue that the assistance, forum and IVR requests share, made once on the application
 * context.
 */
public class VolleyQueue {

    private static VolleyQueue mInstance;

    private final RequestQueue mVolleyRequestQueue;

    private VolleyQueue(Context context) {
        mVolleyRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleyQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getmVolleyRequestQueue() {
        return mVolleyRequestQueue;
    }
}
