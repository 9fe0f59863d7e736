package com.v3d.equalcore.external.manager.onclick.steplisteners;

/**
 * Progress of a pause step.
 */
public interface EQOnClickPauseStepListener {

    /**
     * @param time seconds of the pause so far
     */
    void onPauseProgress(int time);
}
