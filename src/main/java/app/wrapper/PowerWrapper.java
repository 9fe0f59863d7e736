/*
 * Maps the Toggle flag onto the report-data setting of the user preferences manager: applyFlag
 * writes the setting and isActive reads it back.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.UserPreferencesManager;
import ticketing.Toggle;

public class PowerWrapper implements Toggle, Availability {
    private UserPreferencesManager delegate;
    
    public PowerWrapper(UserPreferencesManager delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public boolean applyFlag(boolean mode) {
        // Returns the manager's own result for the write, not the requested mode.
        return delegate.setReportDataEnabled(mode);
    }
    
    @Override
    public boolean isActive() {
        return delegate.isReportDataEnabled();
    }
}
