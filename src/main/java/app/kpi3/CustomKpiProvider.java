package app.kpi3;

public class CustomKpiProvider {


    public CustomKpiProvider() {
    }

}
