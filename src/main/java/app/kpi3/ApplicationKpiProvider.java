package app.kpi3;

public class ApplicationKpiProvider {


    public ApplicationKpiProvider() {
    }

}
