/*
 * Configures the gateway fetcher for the websocket endpoint. It supplies a request for a given tag
 * and package, a location request, and a new TargetModel on each container call. buildApiMap pairs
 * the primary and secondary requests with binders that both write into that one container, so
 * their responses meet on the same TargetModel.
 */
package websocket;

import requests.LocationRequest;
import requests.PrimaryRequest;
import requests.SecondaryRequest;
import requests.WebSocketRequest;
import model.TargetModel;

import app.keys.api.DataStore;
import app.keys.api.GatewayDataFetcher;
import app.keys.api.GatewayRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebSocketBuilder extends GatewayDataFetcher {

    // -- Constructor --

    public WebSocketBuilder(WebSocketClient client, PayloadMapper mapper) {
        super(client, mapper);
    }

    @Override
    public final GatewayRequest findApi(String tag, String pkg) {
        return new WebSocketRequest(tag, pkg);
    }

    @Override
    public final DataStore.DataContainer newDataContainer() {
        return new TargetModel();
    }

    @Override
    public final Map buildApiMap(DataStore.DataContainer container) {

        TargetModel data = TargetModel.class.cast(container);

        // LinkedHashMap keeps insertion order, so iteration follows the order in which register
        // adds entries.
        LinkedHashMap map = new LinkedHashMap<>();
        register(map, new PrimaryRequest(), new PrimaryBinder(data));
        register(map, new SecondaryRequest(), new SecondaryBinder(data));

        return map;
    }

    @Override
    public final GatewayRequest locationApi() {
        return new LocationRequest();
    }
}
