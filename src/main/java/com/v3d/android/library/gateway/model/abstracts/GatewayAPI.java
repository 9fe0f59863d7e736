package com.v3d.android.library.gateway.model.abstracts;

import java.util.HashMap;
import java.util.Map;

import gatewayresponse.GatewayResponse;
import okhttp3.Response;

/**
 * A business class that contains all the information to perform an API call and can parse the
 * response coming from that API call.
 */
public abstract class GatewayAPI {

    /**
     * Indicates to the fetcher how this API should be called
     */
    public enum Method {
        /**
         * HTTP GET method.
         */
        GET,
        /**
         * HTTP POST method with a multipart body.
         */
        POST_MULTIPART,
        /**
         * HTTP POST method with a raw body.
         */
        POST_BODY,
        /**
         * HTTP PUT method.
         */
        PUT,
        /**
         * HTTP DELETE method.
         */
        DELETE
    }

    /**
     * Endpoint and method are fixed once constructed.
     */
    public final String endpoint;
    public final Method method;
    protected final Map<String, String> parameters;
    protected final Map<String, String> headers;

    /**
     * Base constructor
     * @param endpoint The API endpoint.
     * @param method The HTTP method for the request.
     */
    public GatewayAPI(String endpoint, Method method) {
        // Each instance gets its own empty mutable maps, so subclasses can add parameters and
        // headers without sharing state.
        this(endpoint, method, new HashMap<String, String>(), new HashMap<String, String>());
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Full constructor with parameters and headers.
     * @param endpoint The API endpoint.
     * @param method The HTTP method for the request.
     * @param parameters Parameters to the request, if any.
     * @param headers Headers for the request, if any.
     */
    public GatewayAPI(String endpoint, Method method, Map<String, String> parameters, Map<String, String> headers) {
        // The maps are stored by reference, so later changes by the caller stay visible here.
        this.endpoint = endpoint;
        this.method = method;
        this.parameters = parameters;
        this.headers = headers;
    }

    /**
     * Indicates whether a request should be setup with credentials as well.
     * @return {@code true} if the request should be configured to use credentials, {@code false} otherwise.
     */
    public boolean requiresAuthentication() {
        // Defaults to no credentials; subclasses that need them override this.
        return false;
    }

    /**
     * Parse an API-specific response into a model object.
     * @param response The new API response.
     * @return The parsed {@link GatewayResponse}.
     */
    public abstract GatewayResponse parseResponse(Response response);

    @Override
    public String toString() {
        // Parameters and headers are printed in full.
        return "GatewayAPI{" +
                "mEndpoint='" + endpoint + '\'' +
                ", mMethod=" + method +
                ", mParameters=" + parameters +
                ", mHeaders=" + headers +
                '}';
    }
}
