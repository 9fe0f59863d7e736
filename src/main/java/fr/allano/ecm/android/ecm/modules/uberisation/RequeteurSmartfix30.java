/*
 * Sends authenticated HTTP calls to the Smartfix30 service through the shared Volley queue and
 * hides the token handling from callers. callSmartfix30 makes sure a token is cached in
 * mTokenSmartfix30, loading one first if needed, then manageCallSmartphix30 sends the real request
 * with that token in its Authorization header. On an HTTP 401 the error path reloads the token and
 * sends the same request again, up to three times, counted in the static NbrRetry. Results and
 * failures reach the caller only through OnSmartfix30CallListener. The token and the counter are
 * static, so every caller in the process shares them.
 */
package fr.allano.ecm.android.ecm.modules.uberisation;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.Url360Utils;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequeteurSmartfix30 {

    /**
     * mJsonIdExterne is sent as the "fyt" value of the token request in the non-test branches of
     * getTokenBody, so it must be set before the first token load.
     */
    public static String mJsonIdExterne, mJsonLibelleOffre;
    /**
     * Token cached for all calls in the process. It stays null until a token response parses, and
     * each reload after a 401 replaces it.
     */
    private static String mTokenSmartfix30;
    /**
     * Counts failed attempts for the current call. A new public call resets it to zero, but token
     * reloads keep it, which is what limits the 401 loop.
     */
    private static int NbrRetry = 0;

    // ----------------------------------------------------------------------------------------------------------------------------------------
    // --------------------------------------- Call Smartfix30 With Token Generation -----------------------------------------------------
    // ----------------------------------------------------------------------------------------------------------------------------------------
    static public void callSmartfix30(
            final Context context,
            final String urlCalled,
            final int method,
            final String body,
            OnSmartfix30CallListener smartfix30CallListener) {

        // Passing true here starts a new call and resets NbrRetry. Only the 401 path passes false,
        // so the count carries over between its attempts.
        callSmartfix30WithRetry(context, urlCalled, method, body, true, smartfix30CallListener);
    }

    static private void callSmartfix30WithRetry(
            final Context context,
            final String urlCalled,
            final int method,
            final String body,
            final boolean isInitRetry,
            final OnSmartfix30CallListener smartfix30CallListener) {

        // A token is fetched only when none is cached. A stale cached token is found out later
        // through a 401 from the service.
        if (mTokenSmartfix30 == null) {
            loadTokenSmartfix30(context, new OnSmartfix30GetTokenListener() {
                @Override
                public void onSmartfix30GetTokenDone(String tokenSmartfix30) {
                    // A null or empty token stops the flow here, and no listener callback follows.
                    if (tokenSmartfix30 != null && !tokenSmartfix30.equals("")) {
                        manageCallSmartphix30(context, urlCalled, method, body, isInitRetry, smartfix30CallListener);
                    }
                }

                @Override
                public void Smartfix30GetTokenError(Exception exception) {
                    if (smartfix30CallListener != null) {
                        smartfix30CallListener.onSmartfix30CallError(exception);
                    }
                }
            });

        } else {
            manageCallSmartphix30(context, urlCalled, method, body, isInitRetry, smartfix30CallListener);
        }
    }

    /**
     * Builds the JSON body of the token request, with a "secret" key and a "fyt" key. In test mode
     * with testUberisation equal to 1 it sends the test secret and a fixed fyt. In test mode with
     * any other value it overwrites "secret" with the normal secret and uses mJsonIdExterne.
     * Outside test mode it sends the normal secret and mJsonIdExterne.
     */
    static private String getTokenBody() {
        try {
            final JSONObject jsonRequest = new JSONObject();

            if (ExceptionLogger.isUberisationTest()) {
                jsonRequest.put("secret", "YOUR_SMARTFIX30_TEST_SECRET");

                if (StickyBarHome.testUberisation == 1) {
                    jsonRequest.put("fyt", "FYT1122253");
                } else {
                    jsonRequest.put("secret", "YOUR_SMARTFIX30_SECRET");
                    jsonRequest.put("fyt", mJsonIdExterne);
                }
            } else {
                jsonRequest.put("secret", "YOUR_SMARTFIX30_SECRET");
                jsonRequest.put("fyt", mJsonIdExterne);

            }

            return jsonRequest.toString();
        } catch (JSONException e) {
            ExceptionLogger.logException(e);
        }
        // Returned only when JSON building fails. The token request's getBody then sends an empty
        // body.
        return null;
    }

    static private void loadTokenSmartfix30(final Context context, final OnSmartfix30GetTokenListener smartfix30GetTokenListener) {

        // The token URL is built from the "Smartfix30_Token" key with no extra path argument.
        final String urlCalled = Url360Utils.INSTANCE.buildUrl("Smartfix30_Token", "");

        RequestQueue requestQueue = VolleyQueue.getInstance(context).getmVolleyRequestQueue();
        Request<String> stringRequest = new StringRequest(Request.Method.POST, urlCalled,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String wsResponse) {
                        if (wsResponse != null) {
                            try {
                                // The token is cached before the listener runs. If the response
                                // has no "auth_token" key, getString throws and the flow goes to
                                // the error callback instead.
                                mTokenSmartfix30 = (new JSONObject(wsResponse)).getString("auth_token");
                                if (smartfix30GetTokenListener != null) {
                                    smartfix30GetTokenListener.onSmartfix30GetTokenDone(mTokenSmartfix30);
                                }
                            } catch (JSONException e) {
                                ExceptionLogger.logException(e);
                                EcmLog.e(this.getClass(), e.getMessage());
                                if (smartfix30GetTokenListener != null) {
                                    smartfix30GetTokenListener.Smartfix30GetTokenError(e);
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley failures of the token request are reported to PrismManager before
                        // the listener is told.
                        PrismManager.error(context, urlCalled, error);
                        EcmLog.e(this.getClass(), error.getMessage());
                        if (smartfix30GetTokenListener != null) {
                            smartfix30GetTokenListener.Smartfix30GetTokenError(error);
                        }
                    }
                }) {

            @Override
            public byte[] getBody() {
                // getTokenBody runs twice here, once for the null check and once for the bytes.
                // Both runs read the current static state, so the JSON is rebuilt each time Volley
                // asks for the body.
                byte[] body = new byte[0];
                try {
                    if (getTokenBody() != null) {
                        body = getTokenBody().getBytes("UTF-8");
                    }
                } catch (Exception e) {
                    ExceptionLogger.logException(e);
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // These headers carry no Authorization, because this request is the one that
                // obtains the token.
                headers.put("accept", "application/json");
                headers.put("Content-Type", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // In Volley terms this means a 60-second timeout, one automatic retry and a backoff
        // multiplier of 1. This transport retry is separate from the 401 counter.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the real request with the cached token. Success passes the raw response string
     * straight to the caller, and every failure goes through onErrorResponseSmartfix30.
     */
    static private void manageCallSmartphix30(
            final Context context,
            final String url,
            final int method,
            final String body,
            final boolean isInitRetry,
            final OnSmartfix30CallListener smartfix30CallListener) {

        // Only a fresh call resets the counter. Retries after a 401 come in with false so the
        // earlier failures still count.
        if (isInitRetry) {
            NbrRetry = 0;
        }

        RequestQueue requestQueue = VolleyQueue.getInstance(context).getmVolleyRequestQueue();
        Request<String> stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String wsResponse) {
                        if (smartfix30CallListener != null) {
                            smartfix30CallListener.onSmartfix30CallDone(wsResponse);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PrismManager.error(context, url, error);
                        // The failure is reported to PrismManager first, then the retry-or-report
                        // decision is made.
                        onErrorResponseSmartfix30(error, context, url, method, body, smartfix30CallListener);
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] ret = new byte[0];
                try {
                    // A null body, as cancelMeeting passes, is sent as zero bytes.
                    if (body != null) {
                        ret = body.getBytes("UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is read each time Volley builds the headers. A request sent again
                // after a reload therefore carries the new token.
                headers.put("Authorization", "Token " + mTokenSmartfix30);
                headers.put("accept", "application/json");
                headers.put("Cache-Control", "Cache-Control");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * Each failure raises NbrRetry first. A 401 reply with NbrRetry at most 3 reloads the token
     * and sends the request again. Anything else goes to the caller. Example: three 401 replies in
     * a row raise the count to 1, 2 and 3, each one followed by a reload. The fourth 401 raises it
     * to 4, fails the check, and is reported as an error.
     */
    static private void onErrorResponseSmartfix30(
            VolleyError error,
            final Context context,
            final String url,
            final int method,
            final String body,
            final OnSmartfix30CallListener smartfix30CallListener) {
        // Incremented before the check below, so the first failure makes it 1.
        NbrRetry++;
        if (error != null) {
            // Errors with no networkResponse, such as timeouts, never get a token reload.
            if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED && NbrRetry <= 3) {
                loadTokenSmartfix30(context, new OnSmartfix30GetTokenListener() {
                    @Override
                    public void onSmartfix30GetTokenDone(String tokenSmartfix30) {
                        // The reload has just set mTokenSmartfix30, so this goes straight to
                        // manageCallSmartphix30 with the counter kept.
                        callSmartfix30WithRetry(context, url, method, body, false, smartfix30CallListener);
                    }

                    @Override
                    public void Smartfix30GetTokenError(Exception exception) {
                        // A Volley failure of the token reload goes back through this method,
                        // which counts it as another attempt. A JSON parse failure is reported to
                        // the caller directly.
                        if (exception instanceof VolleyError) {
                            onErrorResponseSmartfix30((VolleyError) exception, context, url, method, body, smartfix30CallListener);
                        } else if (smartfix30CallListener != null) {
                            smartfix30CallListener.onSmartfix30CallError(exception);
                        }
                    }
                });
                // Returning here keeps the error from reaching the caller while the retry is still
                // running.
                return;
            }
        }

        // The listener gets the original VolleyError, which can be null if Volley passed none.
        if (smartfix30CallListener != null) {
            smartfix30CallListener.onSmartfix30CallError(error);
        }
    }

    /**
     * The caller's callback for callSmartfix30. Exactly one of the two methods is called per call,
     * apart from the empty-token case in callSmartfix30WithRetry.
     */
    public static abstract interface OnSmartfix30CallListener {
        public abstract void onSmartfix30CallDone(String response);

        public abstract void onSmartfix30CallError(Exception exception);
    }

    /**
     * Internal callback for loadTokenSmartfix30. It is used both for the first token fetch and for
     * the reload after a 401.
     */
    public static abstract interface OnSmartfix30GetTokenListener {
        public abstract void onSmartfix30GetTokenDone(String tokenSmartfix30);

        public abstract void Smartfix30GetTokenError(Exception exception);
    }
}
