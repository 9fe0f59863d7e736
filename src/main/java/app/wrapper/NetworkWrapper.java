/*
 * Tracker that only this package can construct, holding a probe scenario and the data client that
 * owns it; isAvailable answers true without consulting either.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.ProbeScenario;
import app.kpi3.UserInterfaceDataClient;
import ticketing.Tracker;

public class NetworkWrapper implements Tracker, Availability {
    private final ProbeScenario delegate;
    private UserInterfaceDataClient owner;
    
    NetworkWrapper(ProbeScenario delegate, UserInterfaceDataClient owner) {
        this.delegate = delegate;
        this.owner = owner;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
