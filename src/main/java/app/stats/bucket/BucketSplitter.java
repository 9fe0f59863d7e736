package app.stats.bucket;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.kpi3.ApplicationVolume;
import app.kpi3.ApplicationVolumeBucket;
import app.kpi3.DurationIndicator;
import app.kpi3.SnapshotDelta;

/**
 * Turns a delta into the volume buckets that the statistics cubes take: one bucket per
 * application volume whose uid has an application info, then one DurationIndicator for the span
 * that the delta covers. Connection type 1 is Wi-Fi, any other is mobile (generation unknown); the
 * state (2 foreground) and roaming (2 roaming) codes are kept as the counters give them.
 */
public class BucketSplitter {

    public BucketSplitter() {
    }

    public List convert(SnapshotDelta delta) {
        HashMap<Integer, ApplicationInfo> infos = new HashMap<>();
        for (Object info : delta.getApplicationsInfo()) {
            infos.put(((ApplicationInfo) info).getUid(), (ApplicationInfo) info);
        }
        List buckets = new ArrayList();
        for (ApplicationVolume volume : delta.getApplications().values()) {
            ApplicationInfo info = infos.get(volume.getUid());
            if (info == null) {
                continue;
            }
            long bytes = volume.getDownloadedBytes() + volume.getUploadedBytes();
            buckets.add(new ApplicationVolumeBucket(volume.getUid(), info.getPackageName(), info.getAppVersion(),
                    info.getAppName(), volume.getBackgroundMode(), volume.getRoaming(),
                    volume.getConnectionType() == 1 ? EQNetworkGeneration.WIFI : EQNetworkGeneration.UNKNOWN,
                    delta.getBeginTimestamp(), delta.getEndTimestamp(), volume.getDownloadedBytes(),
                    volume.getUploadedBytes(), bytes > 0, volume.getBackgroundMode() == 2,
                    delta.getSubscriberId(), delta.getSubscriptionId()));
        }
        buckets.add(new DurationIndicator(delta.getBeginTimestamp(), delta.getEndTimestamp(), delta.getSubscriberId(),
                delta.getSubscriptionId()));
        return buckets;
    }
}
