package com.v3d.equalcore.external.manager.onclick.steplisteners;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickShooterStepDetail;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;

import java.net.URL;

/**
 * Progress of a throughput (shooter) step: server selection, then the transfer.
 */
public interface EQOnClickShooterStepListener {

    void onShooterServerSelectionStarted(EQOnClickShooterStepDetail stepDetail);

    /**
     * @param selectedURL the server chosen, null when none of the totalURLCount answered
     */
    void onShooterSelectedURL(EQNetworkDetailedGeneration techno, EQOnClickShooterStepDetail stepDetail, URL selectedURL, int totalURLCount);

    /**
     * @param progress percentage of the transfer
     */
    void onShooterTransferProgress(int progress, long transferredBytes, long elapsedTime);

    void onShooterTransferFinished();
}
