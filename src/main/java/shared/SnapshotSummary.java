package shared;

public class SnapshotSummary {


    public SnapshotSummary() {
    }

}
