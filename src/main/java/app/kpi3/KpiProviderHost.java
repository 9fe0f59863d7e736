package app.kpi3;

public class KpiProviderHost {


    public KpiProviderHost() {
    }

}
