/*
 * Adapts OkHttp's async callback to a RequestCallback. Transport errors report a null code,
 * non-2xx responses report their status code and message, and successful responses are parsed by
 * the request before delivery.
 */
package app.keys.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import util.log.Log2;

public final class GatewayCallback implements Callback {

    public final Request request;
    public final GatewayClient.RequestCallback callback;
    public final GatewayRequest api;

    public GatewayCallback(
        Request request,
        GatewayClient.RequestCallback callback,
        GatewayRequest api
    ) {
        this.request = request;
        this.callback = callback;
        this.api = api;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        Log2.debug("GatewayClient", "Failed to execute " + request + ". Exception: " + e);
        callback.onFailure(null, e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // isSuccessful covers codes 200 through 299; for example, a 404 goes to onFailure with
        // code 404 and the reason phrase as the exception message.
        if (response.isSuccessful()) {
            // parseResponse reads the body, if at all; it is closed once parsed.
            final GatewayResponse gatewayResponse = api.parseResponse(response);
            response.close();
            Log2.verbose("GatewayClient", "Did receive from request " + request + ": " + gatewayResponse);
            callback.onSuccess(gatewayResponse);
        } else {
            // Status code and message are not part of the body, so they stay readable after close.
            response.close();
            callback.onFailure(response.code(), new IOException(response.message()));
        }
    }
}
