/*
 * Brings a source's volume snapshot up to date and appends KPI rows to a caller's list along the
 * way. compute loads the current applications and calls fetchSnapshot. fetchSnapshot splits the
 * span from the last snapshot's start time to now into time buckets. For each bucket it queries
 * queryExecutor, diffs the result against a base snapshot with deltaCalculator, and adds the rows
 * from KpiCalculator to the list. If the returned snapshot is more than a day older than now,
 * compute replaces it with a fresh query from TimeUtils.roundDown(now) to now.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.action.actions;

import shared.QueryRequest;
import app.kpi3.SnapshotDelta;
import app.kpi3.TimeUtils;
import android.content.Context;
import android.os.RemoteException;

import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import core.DataSource;
import core.KpiCalculator;
import core.ResultList;
import core.SourceConfig;
import core.TimeBucket;
import core.VolumeSnapshot;
import util.log.Log2;

public class UpdateActionDb extends ConnectionStatistics {

    public UpdateActionDb(Context context,
                          int sourceId, String sourceName, SourceConfig sourceConfig,
                          DataSource dataSource, boolean dbIterations) {
        super(context, sourceId, sourceName, sourceConfig, dataSource, dbIterations);
    }

    /**
     * True when timestamp lies more than 86,400,000 ms (24 hours) before now; timestamp 0 with now
     * 86,400,001 gives true, while now 86,400,000 gives false.
     */
    private boolean isOlderThanOneDay(long timestamp, long now) {
        return timestamp + 86400000L < now;
    }

    @Override
    VolumeSnapshot compute(VolumeSnapshot lastSnapshot, long now, ArrayList atExactTime) throws RemoteException {
        ArrayList<ApplicationInfo> scannedApps = appInfoSource.load(new ResultList());
        VolumeSnapshot snapshot = fetchSnapshot(scannedApps, lastSnapshot, now, atExactTime);

        // If the resulting snapshot is more than a day old, query a new one ending now
        if (isOlderThanOneDay(snapshot.getTimestamp(), now)) {
            snapshot = queryExecutor.execute(new QueryRequest.QueryRequestBuilder(scannedApps, sourceId, sourceName)
                    .from(TimeUtils.roundDown(now))
                    .to(now)
                    .build());
        }

        return snapshot;
    }

    /**
     * Returns the snapshot of the last bucket queried, or pLastSnapshot itself when there are no
     * buckets. pLastSnapshot must be non-null, since its applications and start time are read at
     * once.
     */
    VolumeSnapshot fetchSnapshot(ArrayList<ApplicationInfo> appsUsed, VolumeSnapshot pLastSnapshot, long now, List dbIteration) throws RemoteException {
        VolumeSnapshot nextSnapshot = pLastSnapshot;
        // Apps of the last snapshot plus the ones loaded now
        final LinkedHashSet<ApplicationInfo> appsInfos = new LinkedHashSet<ApplicationInfo>() {{
            addAll(pLastSnapshot.getApplications());
            addAll(appInfoSource.load());
        }};
        long beginRequest = pLastSnapshot.getStartTime();

        List<TimeBucket> buckets = ConnectionStatistics.timeBuckets(beginRequest, now, queryExecutor.getBucketSize());
        // KPI steps are spaced 3,600,000 ms (one hour) apart from beginRequest toward now, and the
        // same list is passed to every bucket's KPI calculation.
        List<Long> iterations = TimeUtils.stepsBetween(beginRequest, now, 3600000L);
        Log2.debug("UpdateActionDb", "Will request buckets " + buckets + " for KPIs " + iterations + " (" + beginRequest + " -> " + now + ")");

        VolumeSnapshot lastSnapshot = nextSnapshot;
        // Only the first bucket is diffed against pLastSnapshot; each later bucket is diffed
        // against an empty snapshot built at its own start.
        for (TimeBucket bucket : buckets) {
            if (lastSnapshot == null) {// No base snapshot for this bucket: start from an empty one at the bucket start
                // Source id, name and data source come from nextSnapshot, which after the first
                // pass holds the previous bucket's query result.
                lastSnapshot = new VolumeSnapshot(nextSnapshot.getSourceId(), nextSnapshot.getSourceName(), nextSnapshot.getDataSource(), bucket.getStart(), bucket.getStart(), new ArrayList<>(), new ArrayList<>(), appsUsed);
            }

            // Fetch...
            nextSnapshot = queryExecutor.execute(
                    new QueryRequest.QueryRequestBuilder(new ArrayList<>(appsInfos), sourceId, sourceName)
                            .from(bucket.getStart()).to(bucket.getEnd()).build()
            );
            SnapshotDelta delta = deltaCalculator.compute(nextSnapshot, lastSnapshot);
            dbIteration.addAll(KpiCalculator.calculate(deltaMapper.map(delta), bucket, iterations));

            // Following buckets start from an empty snapshot
            lastSnapshot = null;
        }

        nextSnapshot.release();

        return nextSnapshot;
    }

}
