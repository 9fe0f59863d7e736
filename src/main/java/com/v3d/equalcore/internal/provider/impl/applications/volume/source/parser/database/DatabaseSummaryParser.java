/*
 * Builds a VolumeSnapshot from Android NetworkStatsManager summaries for one subscriber and time
 * range. parse unpacks a QueryRequest into parseSummary. parseSummary keeps the requested dates
 * for the snapshot but aligns the query start with TimeUtils.startOfPeriod over a 7200000 ms
 * period. It then gathers one DeviceStats per network type (mobile, then Wi-Fi) and per-uid
 * AppStats buckets for the same two types, and hands both lists, plus the request items, to the
 * snapshot.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.source.parser.database;

import core.VolumeSnapshot;
import app.kpi3.TimeUtils;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import java.util.ArrayList;

import util.log.Log2;
import shared.AppStats;
import shared.DeviceStats;
import shared.QueryRequest;
import shared.SourceInfo;

/**
 * Builds a volume snapshot from the NetworkStatsManager summaries
 */

public class DatabaseSummaryParser extends BaseParser {


    private final SourceInfo sourceInfo;

    private final NetworkStatsManager statsManager;

    /**
     * Sees every bucket that querySummaries reads, and is closed at the end of each such call.
     */
    private final NetworkStatsTracker tracker;

    public DatabaseSummaryParser(NetworkStatsManager statsManager, SourceInfo sourceInfo) {
        this.tracker = new NetworkStatsTracker("NetworkStats");
        this.statsManager = statsManager;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public VolumeSnapshot parse(QueryRequest request) throws RemoteException {
        return parseSummary(
                request.getItems(),
                request.getSubscriberId(),
                request.getSubscriptionId(),
                request.getBeginDate(),
                request.getEndDate());
    }

    @Override
    public int getSourceType() {
        // Fixed source type written into every snapshot this parser builds.
        return 3;
    }


    /**
     * Reads every summary bucket for one network type and converts each into an AppStats, in the
     * order NetworkStatsManager returns them; an empty summary yields an empty list.
     */
    public ArrayList querySummaries(int type, final String subscriberId, final int subscriptionId, long start, long end) throws RemoteException {
        ArrayList ret = new ArrayList();
        NetworkStats stats = statsManager.querySummary(type, subscriberId, start, end);
        // One Bucket instance is refilled on every iteration; its values are copied into a new
        // AppStats before the next getNextBucket overwrites them.
        NetworkStats.Bucket bucket = newBucket();
        while (stats.hasNextBucket()) {
            stats.getNextBucket(bucket);
            tracker.record(bucket, type, subscriberId);
            // The bucket's roaming value, converted by toRoaming, becomes the user-origin argument
            // of the AppStats.
            int userOrigin = toRoaming(bucket.getRoaming());
            ret.add(new AppStats(
                    subscriberId,
                    subscriptionId,
                    bucket.getStartTimeStamp(),
                    bucket.getEndTimeStamp(),
                    bucket.getUid(),
                    stateOf(bucket.getState()),
                    connectionType(type),
                    userOrigin,
                    bucket.getRxBytes(),
                    bucket.getTxBytes()
            ));
        }
        // Closes the stats cursor once all buckets have been read.
        stats.close();
        tracker.close();
        return ret;
    }


    public NetworkStats.Bucket newBucket() {
        return new NetworkStats.Bucket();
    }


    public VolumeSnapshot parseSummary(ArrayList items, final String subscriberId, final int subscriptionId, long beginDateInMillis, long endDateInMillis) throws RemoteException {

        // The requested bounds go into the snapshot unchanged; only the query start is aligned
        // below.
        final long selectedStartDate = beginDateInMillis;
        final long selectedEndDate = endDateInMillis;


        // Moves the start back to the beginning of its 7200000 ms period, so the queries can cover
        // more time than was requested; the end is left as given.
        beginDateInMillis  = TimeUtils.startOfPeriod(beginDateInMillis, 7200000);

        return new VolumeSnapshot(
                getSourceType(),
                subscriberId,
                subscriptionId,
                selectedStartDate,
                selectedEndDate,
                deviceSummaries(subscriberId,
                        subscriptionId,
                        beginDateInMillis,
                        endDateInMillis),
                collectAllSummaries(subscriberId,
                        subscriptionId,
                        beginDateInMillis,
                        endDateInMillis),
                items
        );
    }

    private ArrayList collectAllSummaries(final String pSubscriberId, final int pSubscriptionId, final long pBeginDateInMillis, final long pEndDateInMillis) throws RemoteException {
        // Mobile results come before Wi-Fi results in the returned list.
        return new ArrayList<AppStats>() {{
            addAll(querySummaries(ConnectivityManager.TYPE_MOBILE, pSubscriberId, pSubscriptionId, pBeginDateInMillis, pEndDateInMillis));
            addAll(querySummaries(ConnectivityManager.TYPE_WIFI, pSubscriberId, pSubscriptionId, pBeginDateInMillis, pEndDateInMillis));
        }};
    }

    private ArrayList deviceSummaries(final String pSubscriberId, final int pSubscriptionId, long pBeginDateInMillis, long pEndDateInMillis) throws RemoteException {
        // Both bounds derive from the start date, so they give the period that contains it rather
        // than the requested range.
        long hourStart = TimeUtils.startOfPeriod(pBeginDateInMillis, 7200000);
        long hourEnd = TimeUtils.endOfPeriod(pBeginDateInMillis, 7200000);

        // These two extra device queries feed only the verbose log and their results are not
        // stored. They run whenever this method runs, because Java builds the arguments before the
        // log call.
        Log2.verbose("V3D-APP-STATS", deviceSummary(ConnectivityManager.TYPE_MOBILE, pSubscriberId, pSubscriptionId, hourStart, hourEnd).toString());

        Log2.verbose("V3D-APP-STATS", deviceSummary(ConnectivityManager.TYPE_WIFI, pSubscriberId, pSubscriptionId, hourStart, hourEnd).toString());

        return new ArrayList<DeviceStats>() {{
            // Element 0 is the mobile total and element 1 the Wi-Fi total over the aligned range.
            add(deviceSummary(ConnectivityManager.TYPE_MOBILE, pSubscriberId, pSubscriptionId, pBeginDateInMillis, pEndDateInMillis));
            add(deviceSummary(ConnectivityManager.TYPE_WIFI, pSubscriberId, pSubscriptionId, pBeginDateInMillis, pEndDateInMillis));
        }};
    }

    private DeviceStats deviceSummary(int pType, String pSubscriberId, int pSubscriptionId, long pBeginDateInMillis, long pEndDateInMillis) throws RemoteException {
        NetworkStats.Bucket bucket;
        // Device-wide totals come back as a single Bucket rather than a NetworkStats cursor, so
        // there is nothing to iterate or close here.
        bucket = statsManager.querySummaryForDevice(pType, pSubscriberId, pBeginDateInMillis, pEndDateInMillis);
        int userOrigin = toRoaming(bucket.getRoaming());

        return new DeviceStats(pSubscriberId,
                pSubscriptionId,
                bucket.getStartTimeStamp(),
                bucket.getEndTimeStamp(),
                stateOf(bucket.getState()),
                connectionType(pType),
                userOrigin,
                bucket.getRxBytes(),
                bucket.getTxBytes()
        );
    }
}
