/*
 * Converts an application volume bucket into a VolumePerApplicationEvent. App details, roaming,
 * state, network generation, time range and byte counts are copied as they are. When the bucket
 * has no subscription id, one is looked up from its subscriber IMSI through the resolver given to
 * the constructor.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.event.VolumePerApplicationEvent;
public class ResultMapper {

    public ResultMapper(SubscriptionResolver cellCache) {
        this.cellCache = cellCache;
    }

    public VolumePerApplicationEvent toResult(ApplicationVolumeBucket bucket){

        String imsi = bucket.getSubscriberId();
        Integer subscriptionId = bucket.getSubscriptionId();

        String packageName = bucket.getPackageName();
        String appName = bucket.getAppName();
        String appVersion = bucket.getAppVersion();

        int roamingType = bucket.getRoaming();
        int appState = bucket.getState();
        EQNetworkGeneration networkGeneration = bucket.getGeneration();

        long startTimestamp = bucket.getStartTime();
        long endTimestamp = bucket.getEndTime();

        long downByte = bucket.getDownloadedBytes();
        long upByte = bucket.getUploadedBytes();

        // The bucket's own subscription id takes precedence, and the resolver is asked only when
        // that id is null.
        if (subscriptionId == null) {
            subscriptionId = cellCache.getSubscriptionIdForImsi(imsi);
        }

        // Arguments are passed by position, so their order must match the event constructor:
        // downloaded bytes before uploaded bytes, then the IMSI, then the subscription id.
        return new VolumePerApplicationEvent(
                packageName,
                appName,
                appVersion,

                roamingType,

                appState,
                networkGeneration,

                startTimestamp,
                endTimestamp,

                downByte,
                upByte,

                imsi,

                subscriptionId
        );
    }

    private SubscriptionResolver cellCache;
}
