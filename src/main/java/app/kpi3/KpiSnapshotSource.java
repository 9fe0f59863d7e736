package app.kpi3;

public class KpiSnapshotSource {


    public KpiSnapshotSource() {
    }

}
