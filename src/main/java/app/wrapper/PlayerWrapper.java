/*
 * Exposes a DebugSpoolManager through EQDebugManager, passing data-spooler requests straight
 * through; availability is fixed at true.
 */
package app.wrapper;

import com.v3d.equalcore.external.manager.EQDebugManager;
import com.v3d.equalcore.external.manager.debug.EQDataSpoolerListener;
import app.kpi3.Availability;
import app.kpi3.DebugSpoolManager;

public class PlayerWrapper implements EQDebugManager, Availability {
    private DebugSpoolManager delegate;
    
    public PlayerWrapper(DebugSpoolManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void sendDataSpooler(EQDataSpoolerListener listener) {
        // The listener is handed on unchanged, so any callbacks it gets come from the spool
        // manager's sendData.
        delegate.sendData(listener);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
