/*
 * Validator that keeps a service config and its owning data client. Its constructor is
 * package-private, so only this package can create one, and it is always available.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.ServiceConfig;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Validator;

public class LinkWrapper implements Validator, Availability {
    private final ServiceConfig delegate;
    private UserInterfaceDataClient owner;
    
    LinkWrapper(ServiceConfig delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
