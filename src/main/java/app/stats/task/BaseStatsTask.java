/*
 * Base for tasks that turn network usage counters into KPI entries for one slot and tag. execute
 * loads the snapshot stored for the slot. With none, it only fetches current counters and returns
 * an empty list. Otherwise a subclass's runWithSnapshot fills the list from the stored snapshot up
 * to now. The resulting snapshot is kept in a field and persisted only when saveSnapshot is called
 * afterwards, so callers run execute first and then saveSnapshot.
 */
package app.stats.task;

import util.log.Log2;
import app.kpi3.SnapshotHolder;
import app.kpi3.AcceptAllFilter3;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.kpi3.AppVolumeStore;
import app.kpi3.CollectionRequest;
import app.kpi3.DateUtils;
import app.kpi3.DurationBucket;
import app.kpi3.InstalledAppScanner;
import app.kpi3.RemoteRequester;
import app.kpi3.NetworkSnapshot;
import app.kpi3.RemoteOperation;
import app.engine.SnapshotCalculator;
import app.stats.bucket.BucketSplitter;

public abstract class BaseStatsTask implements RemoteOperation {

    protected final int slot;
    protected final String tag;
    /**
     * Contains the NetworkSnapshot on which this task is based on
     */
    private NetworkSnapshot snapshot = null;
    final RemoteRequester network;
    private final AppVolumeStore snapshotStore;
    protected final InstalledAppScanner deviceInfo;
    final SnapshotCalculator calculator;
    final BucketSplitter bucketer;

    /**
     * When true, execute rebuilds the final snapshot with tag and the currently installed apps
     * before keeping it.
     */
    private final boolean resetSnapshot;

    BaseStatsTask(Context context, int slot, String tag, RemoteRequester network, AppVolumeStore snapshotStore, boolean resetSnapshot) {
        this(slot, tag, network, snapshotStore, new InstalledAppScanner(context), new BucketSplitter(), new SnapshotCalculator(), resetSnapshot);
    }

    /**
     * Takes every collaborator explicitly; the other constructor builds the scanner, splitter and
     * calculator itself.
     */
    BaseStatsTask(int slot, String tag, RemoteRequester network, AppVolumeStore snapshotStore, InstalledAppScanner browser, BucketSplitter bucketer, SnapshotCalculator calculator, boolean resetSnapshot) {
        this.slot = slot;
        this.tag = tag;
        this.resetSnapshot = resetSnapshot;
        this.snapshotStore = snapshotStore;
        this.network = network;
        this.deviceInfo = browser;
        this.calculator = calculator;
        this.bucketer = bucketer;
    }

    /**
     * Returns the later of endTimestamp and timestamp moved back by vol units.
     */
    long clampStart(long timestamp, long endTimestamp, int vol, TimeUnit unit) {
        // Example: with timestamp now, endTimestamp five days ago and vol 3 days, the result is
        // now minus three days; with endTimestamp one hour ago, the result is endTimestamp itself.
        return Math.max(endTimestamp, timestamp - unit.toMillis(vol));
    }

    /**
     * Modes 1, 2 and 4 give one bucket over the whole range, mode 3 splits it
     * into two-hour buckets; any other mode gives no bucket.
     */
    static List<DurationBucket> splitIntoBuckets(long start, long end, int splitMode) {
        List<DurationBucket> result = new ArrayList<>();
        switch (splitMode) {
            case 1:
            case 2:
            case 4:
                result.add(new DurationBucket(start, end));
                break;
            case 3: {
                // Yields no bucket when start is not before end; each bucket is clipped so it
                // neither begins before the current start nor ends after end.
                while (start < end) {
                    result.add(new DurationBucket(
                            Math.max(start, DateUtils.truncateToInterval(start, 7200000L)),
                            Math.min(DateUtils.nextInterval(start, 7200000L), end)));
                    // The loop continues from the boundary that capped this bucket and stops once
                    // that boundary reaches end.
                    start = DateUtils.nextInterval(start, 7200000L);
                }
                break;
            }
        }
        return result;
    }

    private NetworkSnapshot fetchSnapshot() throws RemoteException {
        // Fetches counters for all installed apps with only an end time, so the request carries no
        // start time.
        final ArrayList apps = deviceInfo.listInstalledApps(new AcceptAllFilter3());
        final long endTimestamp = System.currentTimeMillis();
        NetworkSnapshot snapshot = network.request(new CollectionRequest.Builder(apps, tag, slot).setEndTime(endTimestamp).build());
        return snapshot;
    }

    private SnapshotHolder loadSnapshot() {
        return snapshotStore.load(slot);
    }

    /**
     * Checks whether an existing snapshot has already been stored.
     * If not then we fetch new counter values.
     * Otherwise we try to retrieve the whole delta from the last known snapshot
     * till now.
     * @throws RemoteException
     */
    @Override
    public ArrayList execute() throws RemoteException {
        Log2.warning("ACME-APP-STATS", "Start task (" + Thread.currentThread().getName() + ", " + Thread.currentThread().getId() + ")");
        SnapshotHolder storedSnapshot = loadSnapshot();
        ArrayList result = new ArrayList<>();
        NetworkSnapshot snapshot;
        if (storedSnapshot == null) {
            // First run for this slot: only a baseline is captured and result stays empty.
            snapshot = fetchSnapshot();
        } else {
            // getConfig supplies the stored NetworkSnapshot; the subclass appends KPI entries to
            // result and returns the snapshot to keep.
            snapshot = runWithSnapshot(storedSnapshot.getConfig(), System.currentTimeMillis(), result);
        }

        if (resetSnapshot) {
            final ArrayList apps = deviceInfo.listInstalledApps(new AcceptAllFilter3());
            // Copies every field except two: the second becomes tag, and the application list
            // becomes the freshly listed apps.
            snapshot = new NetworkSnapshot(
                    snapshot.getParsingMethod(),
                    tag,
                    snapshot.getSubscriptionId(),
                    snapshot.getBeginTimestamp(),
                    snapshot.getEndTimestamp(),
                    snapshot.getGlobalStats(),
                    snapshot.getApplicationStats(),
                    apps);
        }
        this.snapshot = snapshot;
        return result;

    }

    abstract NetworkSnapshot runWithSnapshot(NetworkSnapshot storedSnapshot, long endTimestamp, ArrayList result) throws RemoteException;

    public void saveSnapshot() {
        // Does nothing before execute has run, since the field is only set there.
        if (snapshot != null) {
            Log2.info("ACME-APP-STATS", "Will save snapshot " + snapshot.describe());
            snapshotStore.save(new SnapshotHolder(snapshot));
        }
    }
}
