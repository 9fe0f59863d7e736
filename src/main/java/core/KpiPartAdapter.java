package core;

import app.kpi3.Instance;

public class KpiPartAdapter {

    private Instance mInstance;

    public KpiPartAdapter() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
