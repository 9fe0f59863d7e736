/*
 * Request callback that stores a successful response as the primary part of the shared
 * TargetModel. The data must be a PrimaryModel or null, or Class.cast throws.
 */
package websocket;

import model.PrimaryModel;
import model.TargetModel;

import app.keys.api.GatewayClient;

public final class PrimaryBinder extends GatewayClient.RequestCallback {

    public final TargetModel target;

    public PrimaryBinder(TargetModel target) {
        super();
        this.target = target;
    }

    @Override
    public final void onSuccess(Object data) {
        PrimaryModel source = PrimaryModel.class.cast(data);
        target.primary = source;
    }
}
