/*
 * Fills result bucket by bucket, from the stored snapshot's end to now. If the snapshot returned
 * by fetchMissingBuckets begins more than a day before endTimestamp, it is replaced by a new one
 * starting at DateUtils.truncateToDay(endTimestamp). Only the first bucket is compared with the
 * stored snapshot; each later bucket is compared with an empty snapshot placed at its own start.
 */
package app.stats.task;

import util.log.Log2;
import app.kpi3.AcceptAllFilter3;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.kpi3.AppVolumeStore;
import app.kpi3.CollectionRequest;
import app.kpi3.DateUtils;
import app.kpi3.DurationBucket;
import app.kpi3.RemoteRequester;
import app.kpi3.NetworkSnapshot;
import app.kpi3.SnapshotDelta;
import app.kpi3.WeightedKpiSplitter;

/**
 * Collects statistics bucket by bucket since the stored snapshot and starts a
 * new snapshot at the beginning of the day once the result spans more than a day.
 */
public class StaleSnapshotTask extends BaseStatsTask {

    public StaleSnapshotTask(Context context, int slot, String tag, RemoteRequester network, AppVolumeStore snapshotStore, boolean resetSnapshot) {
        super(context, slot, tag, network, snapshotStore, resetSnapshot);
    }

    /**
     * True when more than one day lies between start and end.
     */
    private boolean isStale(long start, long end) {
        // Strictly greater: start 0 and end 86400000 is not stale, while end 86400001 is.
        return start + 86400000L < end;
    }

    @Override
    NetworkSnapshot runWithSnapshot(final NetworkSnapshot storedSnapshot,
                                    long endTimestamp, ArrayList result) throws RemoteException {
        final ArrayList apps = deviceInfo
                .listInstalledApps(new AcceptAllFilter3());
        // The filtered install list is used only for the empty baseline snapshots; the requests
        // use the merged set built in fetchMissingBuckets.
        NetworkSnapshot currentSnapshot = fetchMissingBuckets(apps, storedSnapshot,
                endTimestamp, result);
        if (isStale(currentSnapshot.getBeginTimestamp(), endTimestamp)) {
            // This fresh request replaces only the snapshot to keep; KPI entries already added to
            // result stay.
            currentSnapshot = network.request(new CollectionRequest.Builder(apps, tag, slot)
                    .setStartTime(DateUtils.truncateToDay(endTimestamp))
                    .setEndTime(endTimestamp).build());
        }
        return currentSnapshot;
    }

    NetworkSnapshot fetchMissingBuckets(final ArrayList apps, final NetworkSnapshot storedSnapshot,
                                        long endTimestamp, List result) throws RemoteException {
        // Returned as is, after dedupe, when there are no buckets.
        NetworkSnapshot newSnapshot = storedSnapshot;

        // Apps of the stored snapshot merged with all installed apps
        final LinkedHashSet applied = new LinkedHashSet() {
            {
                // LinkedHashSet keeps the stored apps first, in their order, and drops apps that
                // appear in both lists.
                addAll(storedSnapshot.getApplicationsInfo());
                addAll(deviceInfo.listInstalledApps());
            }
        };
        final long lastEndTimestamp = storedSnapshot.getEndTimestamp();
        final List<DurationBucket> slices = splitIntoBuckets(lastEndTimestamp, endTimestamp, network.getResultCode());
        final List intervals = DateUtils.splitIntoIntervals(lastEndTimestamp, endTimestamp, 3600000L);
        Log2.info("UpdateActionDb", "Will request buckets " + slices
                    + " for KPIs " + intervals + " (" + lastEndTimestamp + " -> "
                    + endTimestamp + ")");
        NetworkSnapshot currentSnapshot = newSnapshot;
        for (DurationBucket slice : slices) {
            // Only true from the second bucket on, because the loop sets currentSnapshot to null
            // after each bucket.
            if (currentSnapshot == null) {
                // Later buckets start from an empty snapshot at the bucket start
                currentSnapshot = new NetworkSnapshot(newSnapshot.getParsingMethod(),
                        newSnapshot.getSubscriberId(),
                        newSnapshot.getSubscriptionId(),
                        slice.getStartTimeMillis(),
                        slice.getStartTimeMillis(),
                        new ArrayList(),
                        new ArrayList(),
                        apps);
            }
            newSnapshot = network.request(new CollectionRequest.Builder(
                    new ArrayList<>(applied), tag, slot)
                    .setStartTime(slice.getStartTimeMillis())
                    .setEndTime(slice.getEndTimeMillis()).build());
            final SnapshotDelta delta = calculator.computeDelta(newSnapshot,
                    currentSnapshot);
            result.addAll(WeightedKpiSplitter.split(
                    bucketer.convert(delta), slice, intervals));
            // Resetting here means later deltas use the empty baseline instead of the previous
            // response.
            currentSnapshot = null;
        }

        // When there were no buckets, this is the stored snapshot object itself.
        newSnapshot.dedupeApplicationsInfo();
        return newSnapshot;
    }
}
