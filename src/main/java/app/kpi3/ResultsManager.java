package app.kpi3;

import java.util.List;

public class ResultsManager {

    private List mPendingGeocodingKpis;

    public ResultsManager() {
    }

    public List getPendingGeocodingKpis() {
        return mPendingGeocodingKpis;
    }

}
