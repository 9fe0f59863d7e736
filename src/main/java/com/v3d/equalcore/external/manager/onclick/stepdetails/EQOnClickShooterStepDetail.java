package com.v3d.equalcore.external.manager.onclick.stepdetails;

import java.net.URL;
import java.util.List;

/**
 * A throughput (shooter) step.
 */
public interface EQOnClickShooterStepDetail extends EQOnClickStepDetail {

    boolean isDownload();

    /**
     * @return the servers among which the step selects one
     */
    List<URL> getUrls();
}
