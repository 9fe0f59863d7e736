package shared;

import app.kpi3.Instance;

public class KpiRegistry {

    private Instance mInstance;

    public KpiRegistry() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
