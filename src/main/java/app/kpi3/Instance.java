package app.kpi3;

public class Instance {

    private Registry mRegistry;
    private Unk__Instance__ScanResults mScanResults;
    private Unk__Instance__Database mDatabase;

    public Instance() {
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public Unk__Instance__ScanResults getScanResults() {
        return mScanResults;
    }

    public Unk__Instance__Database getDatabase() {
        return mDatabase;
    }

    public static class Unk__Instance__ScanResults implements java.io.Serializable {
    }

    public static class Unk__Instance__Database implements java.io.Serializable {
    }

}
