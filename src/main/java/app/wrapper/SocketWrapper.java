/*
 * Observable2 that only this package can construct, keeping a task base and its owning data
 * client; isAvailable is fixed at true.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.TaskBaseImpl;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Observable2;

public class SocketWrapper implements Observable2, Availability {
    private final TaskBaseImpl delegate;
    private UserInterfaceDataClient owner;
    
    SocketWrapper(TaskBaseImpl delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
