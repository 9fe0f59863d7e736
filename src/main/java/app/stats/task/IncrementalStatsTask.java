/*
 * Implements runWithSnapshot by chaining counter requests. Each bucket's counters are compared
 * with the previous snapshot, starting from the stored one, and the difference is converted and
 * spread over one-hour intervals into result.
 */
package app.stats.task;

import util.log.Log2;
import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.kpi3.AppVolumeStore;
import app.kpi3.CollectionRequest;
import app.kpi3.DateUtils;
import app.kpi3.DurationBucket;
import app.kpi3.RemoteRequester;
import app.kpi3.NetworkSnapshot;
import app.kpi3.SnapshotDelta;
import app.kpi3.WeightedKpiSplitter;

/**
 * Collects the KPIs since the stored snapshot, going back at most three days,
 * bucket by bucket.
 */
public class IncrementalStatsTask extends BaseStatsTask {

    public IncrementalStatsTask(Context context, int slot, String tag, RemoteRequester network, AppVolumeStore snapshotStore, boolean resetSnapshot) {
        super(context, slot, tag, network, snapshotStore, resetSnapshot);
    }

    @Override
    NetworkSnapshot runWithSnapshot(NetworkSnapshot storedSnapshot, long endTimestamp, ArrayList result) throws RemoteException {
        long time = System.currentTimeMillis();
        // Uses its own current time rather than endTimestamp, so the start is the stored end
        // unless that lies more than three days back.
        long start = clampStart(time, storedSnapshot.getEndTimestamp(), 3, TimeUnit.DAYS);
        Log2.verbose("ACME-APP-STATS", "executeWithLastSnapshot: endTimestamp: " + storedSnapshot.getEndTimestamp());
        Log2.verbose("ACME-APP-STATS", "use " + start + " as starting point");
        // The split mode comes from network.getResultCode(), so an unknown code yields no bucket
        // and the stored snapshot is returned unchanged.
        final List<DurationBucket> slices = splitIntoBuckets(start, endTimestamp, network.getResultCode());
        final List intervals = DateUtils.splitIntoIntervals(start, endTimestamp, 3600000L);
        NetworkSnapshot currentSnapshot = storedSnapshot;
        for (DurationBucket slice : slices) {
            // Each request reuses the stored snapshot's application list, not the current install
            // list.
            final NetworkSnapshot newSnapshot = network.request(new CollectionRequest.Builder(storedSnapshot.getApplicationsInfo(), tag, slot).setStartTime(slice.getStartTimeMillis()).setEndTime(slice.getEndTimeMillis()).build());
            final SnapshotDelta delta = calculator.computeDelta(newSnapshot, currentSnapshot);
            result.addAll(WeightedKpiSplitter.split(
                    bucketer.convert(delta), slice, intervals));
            // The next bucket's delta is taken against this bucket's snapshot.
            currentSnapshot = newSnapshot;
        }

        return currentSnapshot;
    }
}
