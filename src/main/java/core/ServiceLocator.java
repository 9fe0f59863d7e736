package core;

import app.kpi3.Instance;

public class ServiceLocator {

    private Instance mInstance;
    private Database mDatabase;
    private KpiDatabase mKpiDatabase;

    public ServiceLocator() {
    }

    public Instance getInstance() {
        return mInstance;
    }

    public Database getDatabase() {
        return mDatabase;
    }

    public KpiDatabase getKpiDatabase() {
        return mKpiDatabase;
    }

}
