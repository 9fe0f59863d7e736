package app.kpi3;

import com.v3d.equalcore.internal.kpi.EQKpiBase;

import config.step.ScanConfig;

public class GpsStatusUpdater {

    private final ScanConfig scanConfig;
    private EQKpiBase mCurrentKpi;

    public GpsStatusUpdater(ScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void register(EQKpiBase currentKpi) {
        mCurrentKpi = currentKpi;
    }

}
