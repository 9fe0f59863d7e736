package app.kpi3;

public class SnapshotMerger {


    public SnapshotMerger() {
    }

}
