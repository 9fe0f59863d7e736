/*
 * GET request for /v1/hosts/pauth whose parseResponse ignores the body and always returns a new
 * PauthInfo.
 */
package app.gateway.api;

import model.PauthInfo;
import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;

public final class PauthRequest extends GatewayRequest {
    public PauthRequest() {
        super("/v1/hosts/pauth", GatewayRequest.HttpMethod.GET);
    }

    @Override
    public final GatewayResponse parseResponse(Response response) {
        return new PauthInfo();
    }
}
