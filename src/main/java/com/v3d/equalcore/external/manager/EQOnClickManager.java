package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.onclick.EQOnClickScenario;

public interface EQOnClickManager {

    EQOnClickScenario getScenario(int a0);

}
