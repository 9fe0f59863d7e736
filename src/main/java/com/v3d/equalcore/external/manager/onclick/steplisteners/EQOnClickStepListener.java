package com.v3d.equalcore.external.manager.onclick.steplisteners;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickInfoStep;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail;
import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;

import java.net.MalformedURLException;
import java.net.URL;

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

    /**
     * A step's progress as the kernel reports it: its executor's figure, the event's code and its
     * raw data. A throughput (shooter) step's events go to the shooter listener: 50, the server
     * selection starts; 100, a server is selected (none when the raw data names no host); 300, the
     * transfer's progress in percent; 350, the transfer is over. A pause step's figure (code -1, no
     * raw data) is its time so far, for the pause listener. Every event then reaches onStepProgress.
     */
    public void onStepProgress(int iteration, int stepIndex, EQOnClickStepDetail step, int progress, int code, EQKpiInterface data, int stepNumber, int stepsTotal) {
        if (step instanceof EQOnClickShooterStepDetail && mShooterEventListener != null) {
            EQOnClickShooterStepDetail shooter = (EQOnClickShooterStepDetail) step;
            MScoreRawData raw = data instanceof MScoreRawData ? (MScoreRawData) data : null;
            if (code == 50) {
                mShooterEventListener.onShooterServerSelectionStarted(shooter);
            } else if (code == 100 && raw != null) {
                URL selected = null;
                try {
                    selected = raw.getHost() == null ? null : new URL(raw.getHost());
                } catch (MalformedURLException e) {
                    // a server that is no URL is reported as none
                }
                mShooterEventListener.onShooterSelectedURL(EQNetworkDetailedGeneration.valueOf(raw.getTechno().name()), shooter, selected, shooter.getUrls().size());
            } else if (code == 300 && raw != null) {
                mShooterEventListener.onShooterTransferProgress(progress, raw.getBytesTransfered(), raw.getActivityTime());
            } else if (code == 350) {
                mShooterEventListener.onShooterTransferFinished();
            }
        } else if (code == -1 && data == null && mPauseEventListener != null) {
            mPauseEventListener.onPauseProgress(progress);
        }
        onStepProgress(step, progress);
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
