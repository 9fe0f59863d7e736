package app.kpi3;

public class CustomerInfo {

    private SpoolerManager mSpoolerManager;
    private ResultsManager mResultsManager;

    public CustomerInfo() {
    }

    public SpoolerManager getSpoolerManager() {
        return mSpoolerManager;
    }

    public ResultsManager getResultsManager() {
        return mResultsManager;
    }

}
