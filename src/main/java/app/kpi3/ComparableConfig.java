package app.kpi3;

public class ComparableConfig {


    public ComparableConfig() {
    }

}
