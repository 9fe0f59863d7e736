package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.ScoringKpi;

public class GpsStatusUpdater {

    private ScoringKpi mCurrentKpi;

    public GpsStatusUpdater() {
    }

    public void setCurrentKpi(ScoringKpi currentKpi) {
        mCurrentKpi = currentKpi;
    }

}
