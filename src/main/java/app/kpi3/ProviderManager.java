package app.kpi3;

public class ProviderManager {

    private SimInformationProvider mSimInformationProvider;

    public ProviderManager() {
    }

    public SimInformationProvider getSimInformationProvider() {
        return mSimInformationProvider;
    }

}
