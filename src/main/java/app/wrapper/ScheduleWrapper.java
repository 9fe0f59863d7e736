package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.PolicyTaskHolder;
import app.kpi3.ResultManagerConnection;
import ticketing.Entity;

/**
 * Holds a result connection and its policy owner; always reports itself available.
 */
public class ScheduleWrapper implements Entity, Availability {
    private ResultManagerConnection delegate;
    private PolicyTaskHolder owner;
    
    public ScheduleWrapper(ResultManagerConnection delegate, PolicyTaskHolder owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
