/*
 * ConnectionEvent that keeps a context task adapter and the alerting service its creator shares
 * with it; it always answers true to isAvailable.
 */
package app.wrapper;

import app.events.ConnectionEvent;
import app.kpi3.AlertingManagerService;
import app.kpi3.Availability;
import app.kpi3.ContextTaskAdapter;

public class SlotWrapper implements ConnectionEvent, Availability {
    private ContextTaskAdapter delegate;
    private AlertingManagerService context;
    
    public SlotWrapper(ContextTaskAdapter delegate, AlertingManagerService context) {
        this.delegate = delegate;
        this.context = context;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
