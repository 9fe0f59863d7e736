/*
 * A generic Volley request that turns a JSON response into an object of a given class and reports
 * the result through a Callback. A Builder collects the method, URL, headers, form params, query
 * params and JSON body, then build creates the request and copies those settings into it. Volley
 * calls parseNetworkResponse on its worker thread, which stores the raw response and parses it,
 * then calls deliverResponse or deliverError. Those calls go through onResponse or onError to the
 * Callback and then log the exchange. VolleyService owns the queue that runs it.
 */
package fr.allano.a360dataloader.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.TrackerIdUtils;
import fr.allano.a360dataloader.utils.CollectionUtils;
import fr.allano.a360dataloader.utils.JsonUtils;
import fr.allano.a360dataloader.utils.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class VolleyRequest<T> extends Request<T> {

    /**
     * Both methods receive the raw NetworkResponse, which can be null on errors with no HTTP
     * reply, next to the parsed data or the error.
     */
    public interface Callback<T> {

        void onError(final VolleyRequest<T> request, final NetworkResponse response,
                final VolleyError error);

        void onResponse(final VolleyRequest<T> request, final NetworkResponse response,
                final T data);
    }

    static String buildQuery(final String url, final Map<String, String> querys) {
        if (!StringUtils2.isNotEmpty(url) || !CollectionUtils.isNotEmpty(querys)) {
            return StringUtils2.encode(url);
        }

        // The first key starts the query with "?" and the loop adds the remaining keys with "&".
        final Object[] key = querys.keySet().toArray();
        String query = url + "?" + key[0] + "=" + querys.get(key[0]);

        if (CollectionUtils.size(key) > 1) {
            for (int i = 1; i < key.length; i++) {
                query += "&" + key[i] + "=" + querys.get(key[i]);
            }
        }

        return StringUtils2.encode(query);
    }

    /**
     * Returned by getBody when Volley's form encoding of params throws.
     */
    private static final byte[] NO_BODY = new byte[0];

    private final Context context;

    private final Callback<T> callback;

    private final Class<T> clazz;

    private String url;

    private Map<String, String> headers;

    private Map<String, String> params;

    private Map<String, String> querys;

    private byte[] body;

    /**
     * Set by parseNetworkResponse or onError so callbacks and logs can report the HTTP status.
     */
    private NetworkResponse networkResponse;

    private VolleyRequest(final Context context, final Class<T> clazz,
            final int method,
            final String url, final Callback<T> callback) {
        // The error listener is null because deliverError is overridden and sends errors to the
        // callback.
        super(method, url, null);

        this.context = context;
        this.url = url;
        this.callback = callback;
        this.clazz = clazz;

        this.headers = new HashMap<>();
        this.params = new HashMap<>();
        this.querys = new HashMap<>();
        this.body = null;
        this.networkResponse = null;

        // A 20000 ms timeout, 0 retries and a backoff multiplier of 1, so a timeout fails the
        // request after a single attempt.
        this.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1));
    }

    /**
     * Renames hyphenated JSON keys to camelCase for the two classes whose fields need it, so
     * JsonUtils can map them. For example, "comptes-facturation": becomes "comptesFacturation":.
     * Other classes get the text unchanged.
     */
    private String formatJson(final NetworkResponse networkResponse) {
        String json = StringUtils2.toText(networkResponse.data);

        if (clazz == ComptesFacturation.class) {
            json = json.replaceAll("\"comptes-facturation\":", "\"comptesFacturation\":");
        }

        if (clazz == Lignes.class) {
            json = json.replaceAll("\"adresse-installation\":", "\"adresseInstallation\":");
        }

        return json;
    }

    /**
     * Logs the URL and the request's headers, params and body, then the status code if known and
     * the error.
     */
    private void log(final VolleyError volleyError) {
        // REQUEST
        EcmLog.d(clazz, url);
        EcmLog.v(clazz, this);

        // RESPONSE
        if (volleyError != null) {
            EcmLog.e(clazz, (
                    (networkResponse != null ? networkResponse.statusCode + " - " : "") +
                            volleyError
            ));
        }

        EcmLog.w("");
    }

    private void log(final T data) {
        // REQUEST
        EcmLog.d(clazz, url);
        EcmLog.v(clazz, this);

        // RESPONSE
        EcmLog.i(clazz, (
                (networkResponse != null ? networkResponse.statusCode + " - " : "") +
                        data
        ));

        EcmLog.w("");
    }

    /**
     * The response is taken from the error first, so the callback and the log see the status code
     * even when parsing never ran.
     */
    private void onError(final VolleyError error) {
        networkResponse = error != null ? error.networkResponse : null;

        if (callback == null) {
            return;
        }

        // The callback runs before logging, so the log line follows anything the callback logs.
        callback.onError(this, networkResponse, error);

        log(error);
    }

    /**
     * networkResponse here is the one stored by parseNetworkResponse for this request.
     */
    private void onResponse(final T data) {
        if (callback == null) {
            return;
        }

        callback.onResponse(this, networkResponse, data);

        log(data);
    }

    public void addHeaders(final Map<String, String> headers) {
        if (!CollectionUtils.isNotEmpty(headers)) {
            return;
        }

        this.headers.putAll(headers);
    }

    public void addParams(final Map<String, String> params) {
        if (!CollectionUtils.isNotEmpty(params)) {
            return;
        }

        this.params.putAll(params);
    }

    /**
     * Merges the new entries and rebuilds url from the current url and the whole merged map, so
     * getUrl returns the query form.
     */
    public void addQuerys(final Map<String, String> querys) {
        if (!CollectionUtils.isNotEmpty(querys)) {
            return;
        }

        this.querys.putAll(querys);
        url = buildQuery(url, this.querys);
    }

    public void bearer(final String token) {
        if (!StringUtils2.isNotEmpty(token)) {
            return;
        }

        headers.put("Authorization", "Bearer " + token);
    }

    public void cookie(final String cookie) {
        if (!StringUtils2.isNotEmpty(cookie)) {
            return;
        }

        headers.put("Cookie", cookie);
    }

    /**
     * Volley calls this on its delivery thread after a successful parse.
     */
    @Override
    protected void deliverResponse(final T data) {
        onResponse(data);
    }

    @Override
    public void deliverError(final VolleyError error) {
        onError(error);
    }

    public void execute() {
        if (context == null) {
            return;
        }

        VolleyService.getInstance(context).execute(this);
    }

    /**
     * A JSON body set through setBody takes priority. Otherwise Volley's default applies, which
     * form-encodes getParams().
     */
    @Override
    public byte[] getBody() {
        try {
            return CollectionUtils.isNotEmpty(body) ? body : super.getBody();
        }
        catch (final AuthFailureError error) {
            return NO_BODY;
        }
    }

    /**
     * Must match getBody: application/json only when a JSON body is present.
     */
    @Override
    public String getBodyContentType() {
        return CollectionUtils.isNotEmpty(body) ? "application/json" : super.getBodyContentType();
    }

    /**
     * Adds the TrackerId header each time Volley asks for headers if one is available, so a later
     * value replaces an earlier one in the same map.
     */
    @Override
    public Map<String, String> getHeaders() {
        if(TrackerIdUtils.INSTANCE.getTrackerId() != null) {
            headers.put("TrackerId", TrackerIdUtils.INSTANCE.getTrackerId());
        }
        try {
            return CollectionUtils.isNotEmpty(headers) ? headers : super.getHeaders();
        }
        catch (final AuthFailureError error) {
            return new HashMap<>();
        }
    }

    @Override
    protected Map<String, String> getParams() {
        try {
            return CollectionUtils.isNotEmpty(params) ? params : super.getParams();
        }
        catch (final AuthFailureError error) {
            return new HashMap<>();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * True while the current retry policy's retry count is below 2.
     */
    public boolean isRetry() {
        return getRetryPolicy().getCurrentRetryCount() < 2;
    }

    @Override
    protected Response<T> parseNetworkResponse(final NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;

        // When clazz is null or String, the text from formatJson is returned as is. Otherwise
        // JsonUtils maps it to clazz. Any exception, such as malformed JSON, becomes a ParseError
        // that Volley passes to deliverError.
        try {
            // JSON
            final String json = formatJson(networkResponse);

            // OBJECT
            final T result = this.clazz == null || this.clazz == String.class
                    ? ((T) json)
                    : JsonUtils.fromJson(json, this.clazz);

            // Cache entries come from the response headers, so the disk cache follows the server's
            // caching rules.
            return Response.success(
                    result,
                    HttpHeaderParser.parseCacheHeaders(networkResponse)
            );
        }
        catch (final Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Empty or null arrays are ignored, which keeps the form-params fallback in getBody and
     * getBodyContentType.
     */
    public void setBody(byte[] body) {
        if (CollectionUtils.isEmpty(body)) {
            return;
        }

        this.body = body;
    }

    /**
     * Returns the incoming error unchanged and does not wrap it.
     */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        super.parseNetworkError(volleyError);
        return volleyError;
    }

    /**
     * Collects settings and applies them only in build. Every setter ignores null or empty input
     * and keeps the earlier value.
     */
    public static class Builder<T> {
        private final Context context;

        private Callback<T> callback;

        private final Class<T> clazz;

        private final int method;

        private final String url;

        private Map<String, String> headers;

        private Map<String, String> params;

        private Map<String, String> querys;

        private byte[] body;

        public Builder(final Context context, final int method,
                final String url, final Class<T> clazz) {
            this.context = context;
            this.method = method;
            this.url = url;
            this.clazz = clazz;

            this.callback = null;

            this.headers = new HashMap<>();
            this.params = new HashMap<>();
            this.querys = new HashMap<>();
            this.body = null;
        }

        public Builder authorization(final String authorization) {
            if (!StringUtils2.isNotEmpty(authorization)) {
                return this;
            }

            headers.put("Authorization", authorization);
            return this;
        }

        public Builder bearer(final String bearer) {
            if (!StringUtils2.isNotEmpty(bearer)) {
                return this;
            }

            headers.put("Authorization", "Bearer " + bearer);
            return this;
        }

        /**
         * Serialises the object to JSON as UTF-8 bytes after JsonUtils.prepare, which makes the
         * request's body and content type JSON.
         */
        public <D> Builder body(final D object) {
            if (object == null) {
                return this;
            }

            JsonUtils.prepare(object);

            body = JsonUtils.toJson(object).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            return this;
        }

        /**
         * The wrapping callback always reports errors to PrismManager, even when no callback was
         * set. Responses go only to a callback if one was set.
         */
        public VolleyRequest<T> build() {
            final VolleyRequest<T> volleyRequest =
                    new VolleyRequest<>(context,
                            clazz, method, url, new Callback<T>() {
                        @Override
                        public void onError(final VolleyRequest<T> request,
                                final NetworkResponse response,
                                final VolleyError error) {
                            if (callback != null) {
                                callback.onError(request, response, error);
                            }

                            PrismManager.error(context, request, error);
                        }

                        @Override
                        public void onResponse(final VolleyRequest<T> request,
                                final NetworkResponse response,
                                final T data) {
                            if (callback == null) {
                                return;
                            }

                            callback.onResponse(request, response, data);
                        }
                    });

            // Queries go first so the final URL is built before anything else is applied. Headers
            // are copied into the request's own map.
            volleyRequest.addQuerys(querys);
            volleyRequest.addParams(params);
            volleyRequest.addHeaders(headers);
            volleyRequest.setBody(body);
            return volleyRequest;
        }

        public Builder cache(final String cache) {
            if (!StringUtils2.isNotEmpty(cache)) {
                return this;
            }

            headers.put("Cache-Control", cache);
            return this;
        }

        /**
         * Passing null keeps any callback set earlier.
         */
        public Builder callback(final Callback<T> callback) {
            if (callback == null) {
                return this;
            }

            this.callback = callback;
            return this;
        }

        /**
         * Builds and enqueues in one step. With a null context nothing is built or sent.
         */
        public void execute() {
            if (context == null) {
                return;
            }

            VolleyService.getInstance(context).execute(build());
        }

        public Builder header(final String key, final String value) {
            if (!StringUtils2.isNotEmpty(key) || !StringUtils2.isNotEmpty(value)) {
                return this;
            }

            if (headers.containsKey(value)) {
                headers.remove(key);
            }

            headers.put(key, value);
            return this;
        }

        /**
         * Replaces the whole header map and keeps the caller's map, dropping headers set earlier
         * by bearer, cache, source and similar setters. Call it before those setters to keep them.
         */
        public Builder headers(final Map<String, String> headers) {
            if (!CollectionUtils.isNotEmpty(headers)) {
                return this;
            }

            this.headers = headers;
            return this;
        }

        public Builder source(final String source) {
            if (!StringUtils2.isNotEmpty(source)) {
                return this;
            }

            headers.put("x-source", source);
            return this;
        }

        public Builder userAgent(final String userAgent) {
            if (!StringUtils2.isNotEmpty(userAgent)) {
                return this;
            }

            headers.put("User-Agent", userAgent);
            return this;
        }

        public Builder version(final String version) {
            if (!StringUtils2.isNotEmpty(version)) {
                return this;
            }

            headers.put("x-version", version);
            return this;
        }
    }

    /**
     * Used by log. The parts are joined with no separator, and empty parts are left out.
     */
    @Override
    public String toString() {
        String string = CollectionUtils.isNotEmpty(headers) ? "Headers " + headers : "";

        if (CollectionUtils.isNotEmpty(params)) {
            string += "Params " + params;
        }

        if (body != null) {
            string += "Body " + StringUtils2.toText(body);
        }

        return string;
    }
}
