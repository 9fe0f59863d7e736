/*
 * ApplicationVolumeBucket for the "DURATION" indicator that carries a start time, an end time and
 * IMSI data. Every other field is a constant, including UNKNOWN generation.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
public class DurationIndicator extends ApplicationVolumeBucket {

    public DurationIndicator(long startTime, long endTime, String imsi, Integer imsiHash) {
        super(1, "com.v3d.duration.indicator", "", "DURATION", -1, -1,
                EQNetworkGeneration.UNKNOWN, startTime, endTime, 0L, 0L,
                false, false, imsi, imsiHash);
    }
}
