/*
 * Turns one SnapshotDelta into a flat list for the volume cube. The list holds one entry per
 * application stats record that has loaded application info, then one "OS Services" VolumeRecord
 * per device stats record, and last a SnapshotSummary. The application pass must run first,
 * because it fills per-connection-type byte totals that the device pass subtracts from the device
 * totals. Application info is loaded once per call for every uid in the delta and is then looked
 * up by uid.
 */
package com.v3d.equalcore.internal.provider.impl.applications.volume.cube.model.input;

import core.VolumeRecord;
import app.kpi3.SnapshotDelta;
import com.v3d.equalcore.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import util.log.Log2;
import shared.AppInfoLoader;
import shared.AppStats;
import shared.DeviceStats;
import shared.SnapshotSummary;

/**
 * Class which represent a mapper from snapshotDelta to a {@link List} of volume records followed by a snapshot summary
 */

public class MapperFromSnapshotDeltaToData {

    /**
     * Resolves application info for the snapshot's uids; one loader per mapper instance.
     */
    private final AppInfoLoader appInfoLoader;
    private final ApplicationDataFactory dataFactory;

    public MapperFromSnapshotDeltaToData() {
        this.appInfoLoader = new AppInfoLoader();
        this.dataFactory = new ApplicationDataFactory();
    }

    /**
     * Returns a raw list whose elements are of mixed types, so callers must tell them apart by
     * type; the summary is always the final element.
     */
    public List map(SnapshotDelta snapshotDelta) {
        List applicationData = new ArrayList();
        // Pre-seeded with zero for keys -1, 0 and 1 so the additions below can read a starting
        // total for those connection types.
        final HashMap<Integer, Long> downloadUserOrigins = new HashMap<Integer, Long>() {{
            put(-1, 0L);
            put(0, 0L);
            put(1, 0L);
        }};
        final HashMap<Integer, Long> uploadUserOrigins = new HashMap<Integer, Long>() {{
            put(-1, 0L);
            put(0, 0L);
            put(1, 0L);
        }};
        HashMap<Integer, ApplicationInfo> infoForUids = appInfoLoader.load(snapshotDelta.getUids());

        for (AppStats stats : (Collection<AppStats>) snapshotDelta.getAppStats().values()) {
            // Records with uid -5 are dropped unless their connection type is 0.
            if (stats.getUid() == -5 && stats.getConnectionType() != 0) {
                continue;
            }
            ApplicationInfo info = infoForUids.get(stats.getUid());
            // Stats without loaded application info, or with connection type 2, are neither listed
            // nor added to the totals, so their bytes stay in the OS Services remainder.
            if (info != null && stats.getConnectionType() != 2) {
                applicationData.add(dataFactory
                        .create(snapshotDelta.getTimestamp(), stats, info));

                Log2.debug("V3D-APP-STATS", "Application data : [ connection type: "
                        + stats.getConnectionType() + ", Download: " + stats.getDownloadBytes() + ", Upload : "
                        + stats.getUploadBytes() + "]"
                );

                // Running total per connection type; several stats records for the same uid each
                // add their bytes.
                downloadUserOrigins.put(stats.getConnectionType(), downloadUserOrigins.get(stats.getConnectionType()) + stats.getDownloadBytes());
                uploadUserOrigins.put(stats.getConnectionType(), uploadUserOrigins.get(stats.getConnectionType()) + stats.getUploadBytes());
            }
        }

        // The device totals minus the sums of the mapped applications are reported as OS services
        for (DeviceStats deviceStats : (Collection<DeviceStats>) snapshotDelta.getDeviceStats().values()) {
            // Device records with connection type 2 get no OS entry, which matches the application
            // filter above.
            if (deviceStats != null && deviceStats.getConnectionType() != 2) {
                int userOrigin = deviceStats.getConnectionType();

                Log2.debug("V3D-APP-STATS", "Application data : [ connection type: "
                        + userOrigin + ", Download: " + deviceStats.getDownloadBytes() + ", Upload : "
                        + deviceStats.getUploadBytes() + "]"
                );

                // Clamped at zero: a device download of 1000 bytes against 1200 summed for
                // applications gives 0, not -200.
                long downloadBytes = Math.max(0,
                        deviceStats.getDownloadBytes() - downloadUserOrigins.get(userOrigin));
                long uploadBytes = Math.max(0,
                        deviceStats.getUploadBytes() - uploadUserOrigins.get(userOrigin));

                VolumeRecord OSApplicationData = new VolumeRecord(
                        snapshotDelta.getTimestamp(),
                        "com.android.os",
                        "",
                        "OS Services",
                        -1,
                        -1,
                        dataFactory.connectionTypeOf(userOrigin),
                        snapshotDelta.getBeginDate(),
                        snapshotDelta.getEndDate(),
                        downloadBytes,
                        uploadBytes,
                        false,
                        false,
                        deviceStats.getState(),
                        deviceStats.getRoaming());

                applicationData.add(OSApplicationData);
            }
        }

        // Appended after all volume records, so it ends the list.
        SnapshotSummary snapshotSummary = new SnapshotSummary(
                snapshotDelta.getBeginDate(),
                snapshotDelta.getEndDate(),
                snapshotDelta.getSubscriberId(),
                snapshotDelta.getSubscriptionId());

        applicationData.add(snapshotSummary);

        return applicationData;
    }
}
