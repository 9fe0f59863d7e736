/*
 * SignalEvent that keeps a status module and an alerting service passed in by its creator, and
 * always answers true to isAvailable.
 */
package app.wrapper;

import app.events.SignalEvent;
import app.kpi3.AlertingManagerService;
import app.kpi3.Availability;
import app.kpi3.StatusModule;

public class ChannelWrapper implements SignalEvent, Availability {
    private StatusModule delegate;
    private AlertingManagerService context;
    
    public ChannelWrapper(StatusModule delegate, AlertingManagerService context) {
        this.delegate = delegate;
        this.context = context;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
