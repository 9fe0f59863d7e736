package com.v3d.equalcore.external.manager.onclick.steplisteners;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * Progress of an on-click scenario, step by step.
 */
public abstract class EQOnClickStepListener {

    private EQOnClickShooterStepListener mShooterEventListener;
    private EQOnClickPauseStepListener mPauseEventListener;

    /**
     * Sets the listener of the shooter steps' own events; a later call replaces it.
     */
    public void registerShooterEventListener(EQOnClickShooterStepListener listener) {
        mShooterEventListener = listener;
    }

    /**
     * Sets the listener of the pause steps' own events; a later call replaces it.
     */
    public void registerPauseEventListener(EQOnClickPauseStepListener listener) {
        mPauseEventListener = listener;
    }

    public abstract void onScenarioStarted();

    public abstract void onScenarioFinished();

    public abstract void onScenarioSessionTimeReach();

    public abstract void onScenarioCanceled();

    public abstract void onStepStarted(EQOnClickInfoStep step);

    public abstract void onStepFinished(EQOnClickInfoStep step, EQCommonData data);

    public abstract void onIterationStarted(int currentIteration);

    public abstract void onIterationFinished(int currentIteration);

    public abstract void onStepProgress(EQOnClickStepDetail step, int currentIteration);
}
