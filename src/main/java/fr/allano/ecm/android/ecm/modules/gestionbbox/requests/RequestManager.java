/*
 * Sends HTTP calls to the box through one Volley queue with a 10 MiB disk cache, started once when
 * the singleton is built. get, post and put all go through request, which prefixes the path with
 * the base URL and /api/v1. request also adds the session cookie held by BboxRepository and saves
 * a fresh cookie from the /login and /password-recovery/verify replies. head sends a HEAD to a
 * full URL, and ping turns its outcome into true or false. resolve lets the ecm.bbox system
 * property redirect a known box address, and getUrl and head both pass through it.
 */
package fr.allano.ecm.android.ecm.modules.gestionbbox.requests;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.network.VolleyResponseUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.StringUtils;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxCallback;
import fr.allano.ecm.android.ecm.modules.gestionbbox.data.BboxRepository;

import java.util.HashMap;
import java.util.Map;

public class RequestManager {

    /**
     * The addresses that the code names for the box (on the home network, remotely, by default). The setting
     * "ecm.bbox" (a system property: the box's stand-in on this machine, stubs/bbox) takes their place.
     */
    private static final String[] BOX_ADDRESSES = {"http://local-box.example", "https://remote-box.example", "https://gateway.example", "http://192.168.1.254"};

    private static volatile RequestManager instance;

    private final RequestQueue  queue;
    private final Map<String, String> headers;
    private final BboxRepository repository;

    /**
     * Changed only through setBaseUrl and read by each getUrl call, so a change applies to
     * requests built afterwards.
     */
    private String baseUrl;

    // Empêche l'instanciation de l'extérieur
    private RequestManager(Context context) {
        // Retrieve BboxRepository instance
        repository = BboxRepository.getInstance(context);

        // Default BASE URL
        baseUrl = "https://gateway.example";

        // Init VolleyResponseUtils
        VolleyResponseUtils.init();

        // Instantiate RequestQueue with a disk cache and a BasicNetwork
        DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10 * 1024 * 1024);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // The queue is built directly from its cache and network and dispatches nothing until
        // start() is called below.
        queue = new RequestQueue(cache, network);

        // Start RequestQueue
        queue.start();

        // Cache bypass headers & content type
        headers = new HashMap<>();
        // This one map is shared by every request and is not changed after this point. request()
        // copies it and sets its Cookie entry on the copy, so a HEAD sends no Cookie.
        headers.put("If-None-Match", "ECM");
        headers.put("If-Modified-Since", "Tue, 27 Aug 2000 16:12:57 GMT+00:00");
        headers.put("Content-Type", "application/json");
    }

    /**
     * The first caller's context supplies the repository and the cache directory; contexts passed
     * later are ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public void get(String api, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        request(Request.Method.GET, api, listener, errorListener, null);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl(String api) {
        return resolve(baseUrl) + "/api/v1" + api;
    }

    /**
     * Takes a full URL rather than an api path and adds no /api/v1. An empty URL fails at once
     * through errorListener, and no request is queued.
     */
    public void head(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        if (StringUtils.isEmpty(url)) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("null url"));
            }
        } else {
            EcmLog.d("onRequest", url);

            Request<String> request = new StringRequest(Request.Method.HEAD, resolve(url), response -> {
                EcmLog.i("onResponse", "Success");
                if (listener != null) {
                    listener.onResponse(response);
                }
            }, error -> {
                EcmLog.e("onError", VolleyResponseUtils.getErrorMessage(error));
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return headers;
                }
            };

            // Timeout = 3s
            request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1));

            // The 3 s policy set above allows zero retries with a backoff multiplier of 1, so a
            // silent host fails after a single attempt.
            queue.add(request);
        }
    }

    /**
     * Gives true for any HEAD reply and false for an error, a timeout or an empty URL. A null
     * callback sends nothing.
     */
    public void ping(String url, BboxCallback<Boolean> callback) {
        if (callback == null) { return; }

        head(url, response -> callback.onResponse(true), error -> callback.onResponse(false));
    }

    public void post(String api, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        request(Request.Method.POST, api, listener, errorListener, params);
    }

    public void put(String api, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        request(Request.Method.PUT, api, listener, errorListener, params);
    }

    /**
     * Shared by get, post and put. An empty api fails at once through errorListener. Otherwise the
     * request is queued, and its listeners run when Volley delivers the result.
     */
    public void request(int method, String api, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        if (StringUtils.isEmpty(api)) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("null url"));
            }
        } else {
            String url = getUrl(api);
            EcmLog.d("onRequest", url);
            if (CollectionUtils.isNotEmpty(params)) {
                EcmLog.v("onRequest", params);
            }
            Request<String> request = new StringRequest(method, url, response -> {
                EcmLog.i("onResponse(" + api + ")");
                if (listener != null) {
                    listener.onResponse(response);
                }
            }, error -> {
                EcmLog.e("onError(" + api + ")", VolleyResponseUtils.getErrorMessage(error));
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Set header Cookie
                    Map<String, String> requestHeaders = new HashMap<>(headers);
                    // The cookie is read when Volley asks for the headers, not when the request is
                    // created, so a cookie stored by a later login reaches requests still waiting
                    // in the queue.
                    if (repository.hasCookie()) {
                        requestHeaders.put("Cookie", repository.getCookie());
                    } else {
                        requestHeaders.remove("Cookie");
                    }

                    return requestHeaders;
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Non-empty params become the request's body parameters; null or empty falls
                    // back to StringRequest's default.
                    return (params != null && !params.isEmpty()) ? params
                            : super.getParams();
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    // Parse cookie
                    if (StringUtils.equals(api, "/login") || StringUtils.equals(api, "/password-recovery/verify")) {
                        repository.setCookie(VolleyResponseUtils.parseCookie(response));
                    }

                    return super.parseNetworkResponse(response);
                }
            };
            // The tag is the path followed by Volley's method code, for example /services0 for a
            // GET or /remote/admin2 for a PUT.
            request.setTag(api + method);

            // Timeout = 10s
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));

            // The policy above allows no retries, so each call, including a PUT to /remote/admin,
            // is sent at most once.
            queue.add(request);
        }
    }

    /**
     * The URL with the box's address that the setting "ecm.bbox" gives in place of one of BOX_ADDRESSES; without
     * the setting, the URL as it is.
     */
    public static String resolve(String url) {
        // The property is read on each call, so setting or clearing it at run time takes effect on
        // the next URL.
        String box = System.getProperty("ecm.bbox");
        if (StringUtils.isEmpty(box) || url == null) return url;
        for (String address : BOX_ADDRESSES) {
            if (url.startsWith(address)) return box + url.substring(address.length());
        }
        return url;
    }

    public void setBaseUrl(String baseUrl) {
        // An invalid or unchanged value is ignored and the current base URL stays.
        if (StringUtils.isValid(baseUrl) && !StringUtils.equals(this.baseUrl, baseUrl)) {
            this.baseUrl = baseUrl;
        }
    }
}
