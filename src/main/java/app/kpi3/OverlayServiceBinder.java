/*
 * Binds to OverlayStepService and, once connected, sends it the ScenarioConfig in a message. The
 * message's replyTo Messenger wraps the given OverlayStepHandler, so the service's replies are
 * handled there. bind passes the protocol type as an intent extra, and unbind releases the same
 * connection object.
 */
package app.kpi3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.config.ScenarioConfig;
import app.provider2.ProtocolType;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepHandler;
import com.v3d.equalcore.internal.scenario.overlay.OverlayStepService;
import util.log.Log2;

public class OverlayServiceBinder {
    /**
     * Set on connect and cleared on disconnect, so it is null whenever no service is connected.
     */
    private Messenger serviceMessenger = null;
    private final ScenarioConfig callback;
    private final Context context;
    private final Messenger messenger;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            serviceMessenger = new Messenger(binder);
            // Message code 1 carries the ScenarioConfig as obj. A failed send is only logged, and
            // the binding stays in place.
            Message message = Message.obtain(null, 1, callback);
            message.replyTo = messenger;
            try {
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                Log2.warning("OVERLAY-BINDER", e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    public OverlayServiceBinder(final Context context, final OverlayStepHandler overlayStepHandler, final ScenarioConfig callback)
    {
        this.context = context;
        messenger = new Messenger(overlayStepHandler);
        this.callback = callback;
    }

    public void unbind() {
        try {
            context.unbindService(this.connection);
        } catch (IllegalArgumentException e) {
            // not bound
        }
    }

    public boolean bind(ProtocolType protocolType) {
        Intent intent = new Intent(context, OverlayStepService.class);
        intent.putExtra("SERVICE_KEY-BINDER", protocolType);
        // Returns bindService's result; the connection object passed here is the one unbind later
        // releases.
        return context.bindService(intent, this.connection, 1);
    }
}
