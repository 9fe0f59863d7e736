package app.kpi3;

public class SimWrapper {


    public SimWrapper() {
    }

}
