package app.kpi3;

public class CoverageListener {

    private CustomerInfo mSettings;

    public CoverageListener() {
    }

    public CustomerInfo getSettings() {
        return mSettings;
    }

}
