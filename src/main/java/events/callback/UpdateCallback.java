package events.callback;

import app.keys.api.GatewayDataFetcher;

public interface UpdateCallback {

    void onUpdate(GatewayDataFetcher fetcher);

}
