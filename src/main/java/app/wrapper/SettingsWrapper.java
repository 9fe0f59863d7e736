/*
 * Forwards KPI overload registration and lookup to the AgentSettingsManager by the same KPI code
 * and returns its answers unchanged.
 */
package app.wrapper;

import app.kpi3.AgentSettingsManager;
import app.kpi3.Availability;
import com.v3d.equalcore.external.manager.EQAgentSettingsManager;
import com.v3d.equalcore.external.manager.EQKpiOverloadInterface;
import ticketing.Entity;

/**
 * Adapts the settings manager to the agent settings interface (KPI overloads); always reports itself available.
 */
public class SettingsWrapper implements EQAgentSettingsManager, Entity, Availability {
    private AgentSettingsManager delegate;
    
    public SettingsWrapper(AgentSettingsManager delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean overloadKpi(String kpiCode, EQKpiOverloadInterface listener, boolean autoRespawn) {
        // Listener and autoRespawn flag go through untouched, and the boolean result is the
        // manager's.
        return delegate.overloadKpi(kpiCode, listener, autoRespawn);
    }

    @Override
    public boolean isOverloadedKpi(String kpiCode) {
        return delegate.isOverloadedKpi(kpiCode);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
