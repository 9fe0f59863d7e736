package app.kpi3;

public class KpiConfig {

    private Boolean mClosed;
    private Boolean mKpiEnabled;

    public KpiConfig() {
    }

    public Boolean isClosed() {
        return mClosed;
    }

    public Boolean isKpiEnabled() {
        return mKpiEnabled;
    }

}
