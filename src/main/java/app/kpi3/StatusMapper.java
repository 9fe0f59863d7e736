package app.kpi3;

import com.v3d.equalcore.external.EQServiceMode;

/**
 * Chooses how a blocking reason becomes a step end id (2: timeout KPI, 5: failed KPI): a step
 * the user starts (OCM) fails at once, a scheduled one reports a timeout when data is unavailable.
 */
public class StatusMapper {

    public StatusMapper() {
    }

    public ModeIndexer forMode(EQServiceMode mode) {
        if (mode == EQServiceMode.OCM) {
            return new NetworkRestrictionMapper();
        }
        return new DataUnavailableRetryPolicy();
    }
}
