/*
 * Pairs a connected helper with a message manager service in package-visible fields, on an Entity
 * that always reports itself available.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.ConnectedHelper;
import app.kpi3.MessageManagerService;
import ticketing.Entity;

public class ConfigHolder implements Entity, Availability {
    ConnectedHelper first;
    MessageManagerService second;
    
    public ConfigHolder(ConnectedHelper first, MessageManagerService second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
