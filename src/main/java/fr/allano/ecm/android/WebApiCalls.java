/*
 * Lazily created singleton holding one Volley request queue built from the application's static
 * context. Callers add requests with a tag, and an empty or null tag falls back to "WebApiCalls".
 * The first getInstance call must come after EcmApplication.onCreate has stored that context.
 */
package fr.allano.ecm.android;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class WebApiCalls
{
    public static final String TAG = "WebApiCalls";
    private static WebApiCalls mInstance;
    private RequestQueue mRequestQueue;

    private WebApiCalls()
    {
        mRequestQueue = Volley.newRequestQueue(EcmApplication.getContext());
    }

    public static WebApiCalls getInstance()
    {
        if (mInstance == null)
            mInstance = new WebApiCalls();
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag)
    {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue()
    {
        return mRequestQueue;
    }
}
