/*
 * Pulls the device information manager from the module manager's getWifiModule at construction and
 * exposes it as an always-available Entity.
 */
package app.wrapper;

import app.kpi3.Availability;
import app.kpi3.DeviceInformationManager;
import app.kpi3.ModuleManager;
import ticketing.Entity;

public class LogWrapper implements Entity, Availability {
    private DeviceInformationManager delegate;
    
    public LogWrapper(ModuleManager manager) {
        this.delegate = manager.getWifiModule();
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
}
