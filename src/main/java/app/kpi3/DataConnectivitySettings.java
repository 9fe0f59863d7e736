package app.kpi3;

public class DataConnectivitySettings {


    public DataConnectivitySettings() {
    }

}
