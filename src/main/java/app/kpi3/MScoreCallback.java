package app.kpi3;

import com.v3d.equalcore.internal.kpi.rawdata.MScoreRawData;

/**
 * Receives score data for each KPI through onScoreData, and a completion signal through
 * onComplete.
 */
public interface MScoreCallback {

    void onComplete();

    void onScoreData(int score, int kpiId, MScoreRawData mScoreRawData);
}
