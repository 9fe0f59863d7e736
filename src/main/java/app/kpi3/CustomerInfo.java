package app.kpi3;

public class CustomerInfo {

    private KpiSpooler mSpoolerManager;
    private ResultsManager mResultsManager;

    public CustomerInfo() {
    }

    public KpiSpooler getSpoolerManager() {
        return mSpoolerManager;
    }

    public ResultsManager getResultsManager() {
        return mResultsManager;
    }

}
