package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.agentinformation.EQConfigurationListener;
import com.v3d.equalcore.external.manager.result.data.full.EQLiveData;
import com.v3d.equalcore.external.manager.result.enums.EQLiveDataEnum;

/**
 * Manager 100: the agent's configuration and its live view of the network.
 */
public interface EQAgentInformationManager extends EQManagerInterface {

    void updateConfiguration(EQConfigurationListener listener);

    EQLiveData getCurrentConditions(EQLiveDataEnum... types);

    /**
     * @param simIndex the SIM slot to read the radio and SIM parts of
     */
    EQLiveData getCurrentConditions(int simIndex, EQLiveDataEnum... types);

    boolean isServiceActive(EQServiceMode mode, EQService service);
}
