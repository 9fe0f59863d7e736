/*
 * GET request for /v1/device/cpu whose parseResponse maps every response, whatever its status, to
 * a new EmptyResult.
 */
package app.gateway.api;

import app.keys.api.GatewayRequest;
import app.keys.api.GatewayResponse;
import okhttp3.Response;

public final class CpuEmptyRequest extends GatewayRequest {
    public CpuEmptyRequest() {
        super("/v1/device/cpu", GatewayRequest.HttpMethod.GET);
    }

    // The response body is not read.
    @Override
    public final GatewayResponse parseResponse(Response response) {
        return new EmptyResult();
    }
}
