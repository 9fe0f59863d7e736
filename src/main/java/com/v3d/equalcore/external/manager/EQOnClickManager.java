package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;

import java.util.List;

/**
 * Manager 900: the tests that the user starts (on-click scenarios).
 */
public interface EQOnClickManager extends EQManagerInterface {

    /**
     * @return the scenario of that id in the configuration, null when it has none
     */
    EQOnClickScenario getScenario(int scenarioId);

    /**
     * @return the scenarios of the configuration
     */
    List<EQOnClickScenario> getScenariosAvailable();
}
