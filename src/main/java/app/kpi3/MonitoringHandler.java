package app.kpi3;

public class MonitoringHandler {


    public MonitoringHandler() {
    }

}
