/*
 * Describes one gateway call: endpoint, HTTP method, parameters and headers. It also defines how
 * to parse the response and whether a failure may cancel the rest of a batch.
 */
package app.keys.api;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public abstract class GatewayRequest {

    public final String endpoint;
    public final HttpMethod method;
    protected final Map parameters;
    protected final Map headers;

    public GatewayRequest(String endpoint, HttpMethod requestMethod) {
        // Starts with empty HashMaps, so subclasses can add parameters and headers after
        // construction.
        this(endpoint, requestMethod, new HashMap(), new HashMap());
    }

    public String getEndpoint() {
        return endpoint;
    }

    public abstract GatewayResponse parseResponse(Response response);

    /**
     * Defaults to false; returning true makes a failure of this request cancel every client call
     * during a batch fetch.
     */
    public boolean isCancelable() {
        return false;
    }

    @Override
    public String toString() {
        return "GatewayAPI{" +
                "mEndpoint='" + endpoint + '\'' +
                ", mMethod=" + method +
                ", mParameters=" + parameters +
                ", mHeaders=" + headers +
                '}';
    }

    public GatewayRequest(
        String endpoint,
        HttpMethod method,
        Map parameters,
        Map headers
    ) {
        this.endpoint = endpoint;
        this.method = method;
        this.parameters = parameters;
        this.headers = headers;
    }

    public enum HttpMethod {
        GET,
        POST_MULTIPART,
        POST_BODY,
        PUT,
        DELETE
    }
}
