/*
 * Takes one alerting service from the module manager's cell info module and shares it with three
 * child wrappers for scan, signal and connection events, each fed its own module from the same
 * manager. The composite itself always reports itself available.
 */
package app.wrapper;

import app.events.ConnectionEvent;
import app.events.ScanEvent;
import app.events.SignalEvent;
import app.kpi3.AlertingManagerService;
import app.kpi3.Availability;
import app.kpi3.ModuleManager;
import ticketing.Entity;

public class CompositeWrapper implements Entity, Availability {
    private AlertingManagerService context;
    private final ScanEvent pairWrapper;
    private final SignalEvent channelWrapper;
    private final ConnectionEvent slotWrapper;
    
    public CompositeWrapper(ModuleManager manager) {
        // Assigned before the children are built, since each constructor below reads this field;
        // moving it later would hand them null.
        this.context = manager.getCellInfoModule();
        this.pairWrapper = new PairWrapper(manager.getSensorModule(), context);
        this.channelWrapper = new ChannelWrapper(manager.getStatusModuleInstance(), context);
        this.slotWrapper = new SlotWrapper(manager.getAppModule(), context);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
