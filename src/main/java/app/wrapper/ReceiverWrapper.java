/*
 * Serves as receiver callback, permissions manager and Entity at once, around a single permission
 * manager connection.
 */
package app.wrapper;

import com.v3d.equalcore.external.manager.EQPermissionsManager;
import receivers.ReceiverCallback;
import app.kpi3.Availability;
import app.kpi3.PermissionManagerConnection;
import ticketing.Entity;

public class ReceiverWrapper implements ReceiverCallback, EQPermissionsManager, Entity, Availability {
    private PermissionManagerConnection delegate;
    
    public ReceiverWrapper(PermissionManagerConnection delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onPermissionsChanged() {
        // Each permission change triggers a fresh permission request on the connection.
        delegate.requestPermissions();
    }
}
