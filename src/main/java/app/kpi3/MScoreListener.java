/*
 * Callback for score measurement state changes and for per-KPI raw score data.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;

public interface MScoreListener {

    void onStateChanged(KpiResult lastResult, boolean started);

    void onScoreData(int kpiId, int kpiType, MScoreRawData rawData);
}
