package app.keys.api;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import util.log.Log2;

/**
 * This base class is responsible for resolving the base url of the API endpoints
 * as well as for the responsibility of dispatching the request to the endpoints.
 *
 * The subclasses are responsible for applying a strategy for resolving the url.
 */
public abstract class GatewayClient {

    public final OkHttpClient client;
    protected final String scheme;
    protected final String ipAddress;
    /**
     * Shared by all clients. It is used only to pick each instance's tag.
     */
    public final static Random random;
    public final String clientId;
    static {
        random = new Random();
    }

    public GatewayClient(
        String scheme,
        String ipAddress,
        OkHttpClient client
    ) {
        // A random per-instance value that tags every request this client sends.
        this.clientId = String.valueOf(random.nextLong());
        this.scheme = scheme;
        this.ipAddress = ipAddress;
        this.client = client;
    }

    /**
     * Implemented by subclasses to resolve the url of the given request.
     */
    public abstract String buildUrl(GatewayRequest gatewayRequest);

    /**
     * Call this method to access the api endpoints through a predefined and resolved strategy
     * of the base url.
     *
     * @param api      the {@link GatewayRequest} instance.
     * @param callback the {@link RequestCallback} instance.
     */
    public final void enqueue(final GatewayRequest api, final RequestCallback callback) {
        final String tmpUrl = buildUrl(api);
        // HttpUrl.parse returns null for a string that is not a valid http or https URL. The
        // failure is then reported to the callback synchronously, with a null code, instead of
        // being thrown.
        final HttpUrl httpUrl = HttpUrl.parse(tmpUrl);

        if (httpUrl != null) {
            final HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            final Request.Builder requestBuilder = new Request.Builder();

            switch (api.method) {
                case POST_MULTIPART: {
                    final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();

                    // These casts need String keys and values. Any other type throws
                    // ClassCastException.
                    for (final Map.Entry entry : (Set<Map.Entry>) api.parameters.entrySet()) {
                        bodyBuilder.addFormDataPart((String) entry.getKey(), (String) entry.getValue());
                    }

                    requestBuilder.post(bodyBuilder.build());
                    break;
                }
                case POST_BODY: {
                    final String mediaType = (String) api.parameters.get("media_type");
                    final String body = (String) api.parameters.get("body");
                    // If either key is missing, no body is set, and the builder keeps its default
                    // GET.
                    if (mediaType != null && body != null) {
                        requestBuilder.post(RequestBody.create(body, MediaType.parse(mediaType)));
                    }
                    break;
                }
                case PUT:
                case DELETE: {
                    // This is thrown synchronously out of enqueue, so it reaches the caller and
                    // not the callback.
                    throw new UnsupportedOperationException("Not yet implemented");
                }
                case GET: {
                    for (final Map.Entry entry : (Set<Map.Entry>) api.parameters.entrySet()) {
                        urlBuilder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                    break;
                }
            }

            // The URL is set after the switch so that the GET query parameters are included.
            requestBuilder.url(urlBuilder.build());
            requestBuilder.tag(clientId);

            for (final Map.Entry entry : (Set<Map.Entry>) api.headers.entrySet()) {
                // addHeader appends, so repeated names are kept rather than replaced.
                requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }

            final Request request = requestBuilder.build();
            Log2.verbose("GatewayClient", "Will execute request " + request);
            // This returns at once. The callback later runs on an OkHttp dispatcher thread.
            client.newCall(request).enqueue(new GatewayCallback(request, callback, api));
        } else {
            callback.onFailure(null, new IOException("Invalid url endpoint: " + tmpUrl));
        }
    }

    /**
     * Both methods do nothing by default. code is null when no HTTP status exists, such as on a
     * network error or an invalid URL.
     */
    public abstract static class RequestCallback {

        public void onSuccess(Object object) {};
        public void onFailure(Integer code, IOException e) {};
    }

    @Override
    public String toString() {
        return "GatewayClient{" +
                "mScheme='" + scheme + '\'' +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }

}
