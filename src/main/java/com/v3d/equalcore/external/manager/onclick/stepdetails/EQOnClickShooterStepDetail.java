package com.v3d.equalcore.external.manager.onclick.stepdetails;

/**
 * A throughput (shooter) step.
 */
public interface EQOnClickShooterStepDetail extends EQOnClickStepDetail {

    boolean isDownload();
}
