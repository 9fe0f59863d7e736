package app.kpi3;

public class ProviderParameters {


    public ProviderParameters() {
    }

}
