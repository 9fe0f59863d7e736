package app.kpi3;

public class SnapshotHolder {

    private Config mConfig;

    public SnapshotHolder() {
    }

    public Config getConfig() {
        return mConfig;
    }

}
