package com.v3d.equalcore.external.manager.onclick;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.onclick.steplisteners.EQOnClickStepListener;

import java.util.List;

/**
 * A test scenario that the user starts and may stop.
 */
public interface EQOnClickScenario {

    void start(EQOnClickStepListener listener);

    void stop();

    int getIdentifier();

    String getLabel();

    List<EQOnClickStepDetail> getSteps();

    boolean isRunning();
}
