/*
 * Sends one JSON request through Volley and reports the outcome to an optional listener.
 * sendResponse builds a StringRequest whose overrides supply a UTF-8 JSON body, bearer-token
 * headers and a status log. It sets a one-minute timeout with one retry and adds the request to
 * the shared queue from WebApiCalls. Errors go first to PrismManager and, for timeouts, to an
 * on-screen dialog, before the listener sees them.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.TrackerIdUtils;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.WebApiCalls;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class RequeteurPost {

    private static String TAG = "RequeteurPost_";

    /**
     * Callback pair: one of the two methods is called per request, with the response text or with
     * the Volley error, which may be null.
     */
    public interface OnResponseListner {
        void OnResponseListnerDone(String s);

        void OnErrorListner(VolleyError error);
    }


    /**
     * type is a Volley request method constant such as Request.Method.POST; the request is queued
     * and this returns at once without waiting.
     */
    public static void sendResponse(final String url,
                                    int type,
                                    final String requestBody,
                                    final Context ctx,
                                    final OnResponseListner listner) {

        final StringRequest postRequest = new StringRequest(type, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // response
                        if (listner != null)
                            listner.OnResponseListnerDone(response);
                    }
                },
                new Response.ErrorListener() {

                    // Reports to PrismManager before the null check, so PrismManager also receives
                    // a null error together with the URL.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error method
                        PrismManager.error(ctx, url, error);
                        if (error != null) {
                            EcmLog.e(TAG, "error " + error.getMessage());
                            if (error instanceof TimeoutError) {
                                EcmLog.e(TAG, "error time out ");
                                if (ctx != null) {
                                    // The timeout dialog needs a FragmentManager, so it appears
                                    // only when ctx is a FragmentActivity. Any other context is
                                    // logged and skipped, and the listener is still called.
                                    try {
                                        FragmentManager fragManager = ((FragmentActivity) ctx).getSupportFragmentManager();
                                        UtilsMethod.displayAlertTimeOut(Wording.getString("label_dialog_error_time_out"), ctx, fragManager);
                                    } catch (ClassCastException cce) {
                                        ExceptionLogger.e(cce);
                                    }
                                }
                            }
                        }
                        //on traite le retour
                        if (listner != null)
                            listner.OnErrorListner(error);
                    }
                }
        ) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // Only logs, and only when a body was given; the parse done for the log is
                // discarded, and the returned response comes from a fresh parse.
                if (requestBody != null) {
                    int status = response.statusCode;
                    EcmLog.e(TAG, " status " + status + " " + super.parseNetworkResponse(response));
                }
                return super.parseNetworkResponse(response);
            }

            // Expects a non-null requestBody; if encoding fails, the empty array stays as the
            // body.
            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = new byte[0];
                try {
                    body = requestBody.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    ExceptionLogger.e(e);
                }
                return body;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }

            // Built on every call, so the access token and tracker id are read when Volley asks
            // for the headers, not when sendResponse ran. TrackerId is sent only when one exists.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", Authentification.getUserAgent());
                params.put("Authorization", "Bearer " + Authentification.getAccessToken());
                if (TrackerIdUtils.INSTANCE.getTrackerId() != null) {
                    params.put("TrackerId", TrackerIdUtils.INSTANCE.getTrackerId());
                }
                params.put("Accept", "application/json");
                params.put("Cache-Control", "Cache-Control");
                return params;
            }


        };
        // Volley's DefaultRetryPolicy grows the timeout by the backoff multiplier on each retry.
        // With the default multiplier of 1, the first try waits 60 s and the single retry 120 s,
        // so a TimeoutError can take about three minutes to arrive.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Tagged with TAG, so every request sent from here shares one tag in the queue.
        WebApiCalls.getInstance().addToRequestQueue(postRequest, TAG);

    }
}
