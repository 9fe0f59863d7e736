/*
 * Presents an AgentInfoService as EQAgentInformationManager, forwarding configuration updates and
 * service-state checks unchanged. The live-data queries are the only calls it reshapes: enum kinds
 * are turned into their ordinal integers before they reach the service, with or without a SIM
 * index.
 */
package app.wrapper;

import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import app.kpi3.AgentInfoService;
import app.kpi3.Availability;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.EQAgentInformationManager;

public class ProbeWrapper implements EQAgentInformationManager, Availability {
    private transient AgentInfoService delegate;
    
    public ProbeWrapper(AgentInfoService delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public void updateConfiguration(EQConfigurationListener listener) {
        delegate.updateConfiguration(listener);
    }
    
    @Override
    public boolean isAvailable() {
        return true;
    }
    
    @Override
    public EQLiveData getCurrentConditions(EQLiveDataEnum... kinds) {
        // Ordinals follow EQLiveDataEnum's declaration order, so kinds whose ordinals are 4 and 0
        // arrive as {4, 0}, in call order. No kinds gives an empty array, and a null array or
        // element fails with NullPointerException.
        int[] types = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            types[i] = kinds[i].ordinal();
        }
        return delegate.getCurrentConditions(types);
    }

    @Override
    public EQLiveData getCurrentConditions(int simIndex, EQLiveDataEnum... kinds) {
        // Same conversion as above; simIndex is passed on untouched.
        int[] types = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            types[i] = kinds[i].ordinal();
        }
        return delegate.getCurrentConditions(simIndex, types);
    }

    @Override
    public boolean isServiceActive(EQServiceMode mode, EQService service) {
        return delegate.isServiceActive(mode, service);
    }
}
