package wifi.cache;

import app.kpi3.Instance;

public class ScanResultsCache {

    private Instance mInstance;

    public ScanResultsCache() {
    }

    public Instance getInstance() {
        return mInstance;
    }

}
