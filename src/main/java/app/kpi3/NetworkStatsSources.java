package app.kpi3;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The sources of the application traffic counters.
 */
public final class NetworkStatsSources {

    private NetworkStatsSources() {
    }

    /**
     * The platform's NetworkStatsManager summaries (parsing method 3, two-hour buckets): the
     * device totals and the per-application volumes, mobile then Wi-Fi, of the request's
     * subscriber over its range. The subscription comes from the subscriber id, else the request's
     * type.
     */
    public static class NetworkStatsSource implements RemoteRequester {

        private final NetworkStatsManager statsManager;
        private final SubscriptionResolver subscriptions;

        public NetworkStatsSource(NetworkStatsManager statsManager, SubscriptionResolver subscriptions) {
            this.statsManager = statsManager;
            this.subscriptions = subscriptions;
        }

        @Override
        public int getResultCode() {
            return 3;
        }

        @Override
        public NetworkSnapshot request(CollectionRequest request) throws RemoteException {
            String subscriberId = request.getName();
            Integer subscriptionId = subscriptions.getSubscriptionIdForImsi(subscriberId);
            int subId = subscriptionId != null ? subscriptionId : request.getType();
            ArrayList<GlobalData> global = new ArrayList<>();
            ArrayList<ApplicationVolume> applications = new ArrayList<>();
            for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
                NetworkStats.Bucket device = statsManager.querySummaryForDevice(type, subscriberId, request.getStartTime(), request.getEndTime());
                global.add(new GlobalData(subscriberId, subId, device.getStartTimeStamp(), device.getEndTimeStamp(),
                        device.getState(), type, device.getRoaming(), device.getRxBytes(), device.getTxBytes()));
                NetworkStats stats = statsManager.querySummary(type, subscriberId, request.getStartTime(), request.getEndTime());
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket);
                    applications.add(new ApplicationVolume(subscriberId, subId, bucket.getStartTimeStamp(),
                            bucket.getEndTimeStamp(), bucket.getUid(), bucket.getState(), type, bucket.getRoaming(),
                            bucket.getRxBytes(), bucket.getTxBytes()));
                }
                stats.close();
            }
            return new NetworkSnapshot(getResultCode(), subscriberId, subId, request.getStartTime(), request.getEndTime(),
                    global, applications, request.getResults());
        }
    }
}
