/*
 * EQResultManager built from a result manager connection and a policy task holder, both supplied
 * by the caller; isAvailable always answers true.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.PolicyTaskHolder;
import app.kpi3.ResultManagerConnection;
import com.v3d.equalcore.external.manager.EQResultManager;

public class ScheduleWrapper implements EQResultManager, Availability {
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
