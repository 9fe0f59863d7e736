/*
 * Notifier, constructible only within this package, that keeps a cell module and its owning data
 * client and always reports itself available.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.CellModule;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Notifier;

public class QueueWrapper implements Notifier, Availability {
    private final CellModule delegate;
    private UserInterfaceDataClient owner;
    
    QueueWrapper(CellModule delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
