package app.kpi;

public class KpiRecordHandler {


    public KpiRecordHandler() {
    }

}
