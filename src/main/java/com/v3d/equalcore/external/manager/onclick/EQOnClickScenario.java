package com.v3d.equalcore.external.manager.onclick;

import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;

/**
 * A test scenario that the user starts and may stop.
 */
public interface EQOnClickScenario {

    void start(EQOnClickStepListener listener);

    void stop();
}
