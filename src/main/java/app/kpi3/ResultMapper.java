package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import app.event.VolumePerApplicationEvent;
/**
 * Turns one application volume bucket into one event, copying every field across.
 */
public class ResultMapper {

    public ResultMapper(SubscriptionResolver cellCache) {
        this.cellCache = cellCache;
    }

    public VolumePerApplicationEvent toResult(ApplicationVolumeBucket bucket){

        String imsi = bucket.getImsi();
        Integer subscriptionId = bucket.getSubscriptionId();

        String packageName = bucket.getPackageName();
        String appName = bucket.getAppName();
        String appVersion = bucket.getAppVersion();

        int roamingType = bucket.getRoamingType();
        int appState = bucket.getAppState();
        EQNetworkGeneration networkGeneration = bucket.getGeneration();

        long startTimestamp = bucket.getStartTimestamp();
        long endTimestamp = bucket.getEndTimestamp();

        long downByte = bucket.getDownBytes();
        long upByte = bucket.getUpBytes();

        if (subscriptionId == null) {
            // The bucket's own subscription id wins. The IMSI lookup runs only when that id is
            // null, and its result is used as is.
            subscriptionId = cellCache.getSubscriptionIdForImsi(imsi);
        }

        // The arguments are positional and must follow the event constructor's order.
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
