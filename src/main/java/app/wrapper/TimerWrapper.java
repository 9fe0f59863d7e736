package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.UsageTask;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Repository;

/**
 * Holds a usage task and its owner; package-private constructor, so only this package builds it.
 */
public class TimerWrapper implements Repository, Availability {
    private final UsageTask delegate;
    private UserInterfaceDataClient owner;
    
    TimerWrapper(UsageTask delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
