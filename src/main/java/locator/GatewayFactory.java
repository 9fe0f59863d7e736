package locator;

import android.content.Context;

import app.gateway.FetcherConfiguration;
import app.keys.api.GatewayDataFetcher;

/**
 * Stand-in: makes the data fetcher of a home gateway (Bbox, Livebox) for one candidate endpoint.
 * The gateway is a device on the user's network. The sources hold no Bbox fetcher, and the
 * Livebox's (websocket.WebSocketBuilder) lacks its requests (requests.*), so no candidate yields
 * one: the gateway KPI then reports no gateway (see README).
 */
public class GatewayFactory {

    public GatewayFactory() {
    }

    /** The fetcher for the endpoint, or null when the box type has none. */
    public GatewayDataFetcher create(Context context, FetcherConfiguration configuration) {
        return null;
    }
}
