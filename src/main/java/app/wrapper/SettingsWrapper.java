package app.wrapper;

import app.kpi3.AgentSettingsManager;
import app.kpi3.Availability;
import ticketing.Entity;

/**
 * Holds the settings manager without calling it; always reports itself available.
 */
public class SettingsWrapper implements Entity, Availability {
    private AgentSettingsManager delegate;
    
    public SettingsWrapper(AgentSettingsManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
