/*
 * Fetches the wording JSON over HTTP with Volley as a conditional GET, so an unchanged file costs
 * only a 304 reply. The delegate's onResponse is called with the body text on 200, with the empty
 * string on 304, and with null on any error or other status. The request runs asynchronously on a
 * queue created for this instance.
 */
package fr.allano.a360dataloader.wording;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class WordingInterrogator {

    private Context context;
    private final RequestQueue queue;


    public WordingInterrogator(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    /**
     * WordingManager.synchronize passes the app version as env and the stored last-sync date as
     * lastDate.
     */
    public void downloadFromS3(final Response.Listener<String> delegate, String env, String lastDate) {
        String file = "parameters/android/%s/wording.json";
        // env fills the %s, selecting the per-environment folder of wording.json. The host is a
        // setting: the system property "ecm.server" (the local stand-in, stubs/server), else the operator's.
        String url = System.getProperty("ecm.server", "https://appli-config.example") + "/" + String.format(file, env);

        StringRequest sRequest = new StringRequest(Request.Method.GET, url, delegate,
                error -> {
                    delegate.onResponse(null);
                    PrismManager.error(context, url, error);
                    System.currentTimeMillis();
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The server compares this date with the file's modification time and answers 304
                // when the file has not changed since.
                headers.put("If-Modified-Since", lastDate);
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> res = null;
                int statusCode = response.statusCode;
                EcmLog.d(getClass(), "Wording response.statusCode " + statusCode);

                switch (response.statusCode) {
                    case HttpURLConnection.HTTP_OK:
                        try {

                            String json =
                                    new String(
                                            response.data,
                                            HttpHeaderParser.parseCharset(response.headers));
                            // The charset comes from the Content-Type header; when none is given,
                            // Volley's HttpHeaderParser defaults to ISO-8859-1.
                            res = Response.success(json, HttpHeaderParser.parseCacheHeaders(response));


                        } catch (UnsupportedEncodingException e) {
                            ExceptionLogger.logException(e);
                            res = Response.error(new ParseError(e));
                        }
                        break;
                    case HttpURLConnection.HTTP_NOT_MODIFIED:

                        // 304 is turned into a success with an empty body, which synchronize
                        // treats as "nothing new" and does not save.
                        res = Response.success("", HttpHeaderParser.parseCacheHeaders(response));
                        break;
                    default:
                        // Any other status goes to the error listener above, which reports null.
                        res = Response.error(new VolleyError(response));
                        break;
                }
                return res;
            }

        };


        queue.add(sRequest);
    }
}
