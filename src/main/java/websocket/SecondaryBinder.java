/*
 * Request callback that stores a successful response as the secondary part of the shared
 * TargetModel. The data must be a SecondaryModel or null, or Class.cast throws.
 */
package websocket;

import model.SecondaryModel;
import model.TargetModel;

import app.keys.api.GatewayClient;

public final class SecondaryBinder extends GatewayClient.RequestCallback {

    public final TargetModel target;

    public SecondaryBinder(TargetModel target) {
        super();
        this.target = target;
    }

    @Override
    public final void onSuccess(Object data) {
        SecondaryModel source = SecondaryModel.class.cast(data);
        target.secondary = source;
    }
}
