package websocket;

import app.keys.api.GatewayClient;
import app.keys.api.GatewayRequest;

import okhttp3.OkHttpClient;

public final class WebSocketClient extends GatewayClient {

    // -- Constructor --

    public WebSocketClient(String scheme, String ipAddress, OkHttpClient client) {
        super(scheme, ipAddress, client);
    }

    @Override
    public final String buildUrl(GatewayRequest api) {
        return scheme + "://" + ipAddress + "/ws" + api.getEndpoint();
    }
}
