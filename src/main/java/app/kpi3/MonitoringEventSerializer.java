package app.kpi3;

public class MonitoringEventSerializer {


    public MonitoringEventSerializer() {
    }

}
