package app.kpi3;

/**
 * What AppVolumeStore keeps per subscription: the network snapshot that the statistics tasks
 * take their next delta from.
 */
public class SnapshotHolder {

    private final NetworkSnapshot snapshot;

    public SnapshotHolder(NetworkSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public NetworkSnapshot getConfig() {
        return snapshot;
    }
}
