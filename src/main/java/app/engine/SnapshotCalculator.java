package app.engine;

public class SnapshotCalculator {


    public SnapshotCalculator() {
    }

}
