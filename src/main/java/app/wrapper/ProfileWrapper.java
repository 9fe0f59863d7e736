/*
 * Storage that only this package can create, from a service task and its owning data client; it
 * answers isAvailable with a constant true.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.ServiceTask;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Storage;

public class ProfileWrapper implements Storage, Availability {
    private final ServiceTask delegate;
    private UserInterfaceDataClient owner;
    
    ProfileWrapper(ServiceTask delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
