package app.engine;

import java.util.ArrayList;

import app.kpi3.ApplicationVolume;
import app.kpi3.GlobalData;
import app.kpi3.NetworkSnapshot;
import app.kpi3.SnapshotDelta;

/**
 * The traffic between two snapshots of the same counters: the newer counts less the older ones,
 * key by key, over the span from the older snapshot's end to the newer one's end. A key that the
 * older snapshot lacks, or whose count went down (counters reset), counts in full.
 */
public class SnapshotCalculator {

    public SnapshotCalculator() {
    }

    public SnapshotDelta computeDelta(NetworkSnapshot newer, NetworkSnapshot older) {
        long begin = older.getEndTimestamp();
        ArrayList global = new ArrayList();
        for (GlobalData data : newer.getGlobalStats().values()) {
            GlobalData old = older.getGlobalStats().get(data.getCompositeKey());
            global.add(new GlobalData(data.getSubscriberId(), data.getNetworkId(), begin, data.getEndDataInMillis(),
                    data.getBackgroundMode(), data.getConnectionType(), data.getRoaming(),
                    difference(data.getDownloadedBytes(), old == null ? 0 : old.getDownloadedBytes()),
                    difference(data.getUploadedBytes(), old == null ? 0 : old.getUploadedBytes())));
        }
        ArrayList applications = new ArrayList();
        for (ApplicationVolume volume : newer.getApplicationStats().values()) {
            ApplicationVolume old = older.getApplicationStats().get(volume.getKey());
            applications.add(new ApplicationVolume(volume.getSubscriberId(), volume.getSubscriptionId(), begin,
                    volume.getEndMillis(), volume.getUid(), volume.getBackgroundMode(), volume.getConnectionType(),
                    volume.getRoaming(),
                    difference(volume.getDownloadedBytes(), old == null ? 0 : old.getDownloadedBytes()),
                    difference(volume.getUploadedBytes(), old == null ? 0 : old.getUploadedBytes())));
        }
        return new SnapshotDelta(newer.getSubscriberId(), newer.getSubscriptionId(), begin, newer.getEndTimestamp(),
                newer.getParsingMethod(), global, applications, newer.getApplicationsInfo());
    }

    private static long difference(long newer, long older) {
        return newer >= older ? newer - older : newer;
    }
}
