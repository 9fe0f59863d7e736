package app.wrapper;

import connectivity2.ConnectivityMonitor;
import app.kpi3.Availability;
import app.kpi3.DebugSpoolManager;
import ticketing.ListenerRegistry;

/**
 * Adapts the debug spool manager to the listener registry; always reports itself available.
 */
public class PlayerWrapper implements ListenerRegistry, Availability {
    private DebugSpoolManager delegate;
    
    public PlayerWrapper(DebugSpoolManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void addListener(ConnectivityMonitor listener) {
        // Registration goes through the manager's sendData; no listener list is kept here.
        delegate.sendData(listener);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
