/*
 * ScanEvent that stores a data module alongside the alerting service its creator hands it, and
 * always reports itself available.
 */
package app.wrapper;

import app.events.ScanEvent;
import app.kpi3.AlertingManagerService;
import app.kpi3.Availability;
import app.kpi3.DataModule;

public class PairWrapper implements ScanEvent, Availability {
    private DataModule first;
    private AlertingManagerService context;
    
    public PairWrapper(DataModule first, AlertingManagerService context) {
        this.first = first;
        this.context = context;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
