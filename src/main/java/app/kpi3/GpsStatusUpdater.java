package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.ScoringKpi;

import config.step.ScanConfig;

public class GpsStatusUpdater {

    private final ScanConfig scanConfig;
    private ScoringKpi mCurrentKpi;

    public GpsStatusUpdater(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void setCurrentKpi(ScoringKpi currentKpi) {
        mCurrentKpi = currentKpi;
    }

}
