package app.kpi3;

public class AppVersion {


    public AppVersion() {
    }

}
