package com.v3d.equalcore.external.manager.result.data.full;

import com.v3d.equalcore.external.manager.result.data.EQCommonData;

/**
 * Result of a throughput (shooter) step.
 */
public interface EQShooterData extends EQCommonData {

    /**
     * @return the lowest round-trip time in milliseconds, null when none was measured
     */
    Integer getRTTMinimum();

    /**
     * @return the highest throughput reached, in kbit/s
     */
    double getMaxThroughput();
}
