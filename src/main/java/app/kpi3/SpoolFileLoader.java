/*
 * Turns spool files into KPI records for upload. Each file is decoded as one protobuf Kpi, stamped
 * with this loader's identifiers, and returned together with the files that produced it so the
 * caller can delete them afterwards. Nothing is loaded while v3dId is null. The advertising
 * identifier is resolved once per batch and shared by every record.
 */
package app.kpi3;

import pool.MetricValue;
import app.dispatch.AlarmScheduler;
import android.content.Context;
import android.content.ContextWrapper;

import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import fr.v3d.model.proto.Kpi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.Clock;
import util.log.Log2;
import app.dispatch.IdentifierType;

public class SpoolFileLoader extends ContextWrapper {

    private final String v3dId;
    private final String clusterId;
    private final Integer groupId;
    private final AlarmScheduler privacySettings;

    private final Clock advertisingIdProvider;

    SpoolFileLoader(final Context context, final String v3dId, final String clusterId,
                    final Integer groupId, final AlarmScheduler privacySettings) {
        super(context);

        this.v3dId = v3dId;
        this.clusterId = clusterId;
        this.groupId = groupId;
        this.privacySettings = privacySettings;

        this.advertisingIdProvider = new Clock();
    }

    private boolean isIdentified() {

        return v3dId != null;
    }

    MetricValue loadKpis(final List<File> spoolFiles) {
        final List<Kpi> kpis = new ArrayList<>();
        final List<File> filesToDelete = new ArrayList<>();

        // Without a v3dId both returned lists are empty, so no file is loaded or marked for
        // deletion.
        if (isIdentified()) {
            String advertisingId =
                    privacySettings.isAllowed(IdentifierType.ADVERTISING_ID)
                            ? null : advertisingIdProvider.getAdvertisingId(this);

            for (File file : spoolFiles) {
                Kpi deserialized = readKpi(file);
                // A file that fails to decode is skipped and stays on disk, because it is not
                // added to filesToDelete.
                if (deserialized != null) {
                    kpis.add(buildKpi(deserialized, advertisingId));
                    filesToDelete.add(file);

                    // Loading stops after the first boot KPI, which is included; later files wait
                    // for a later call. For example, files A, B (boot), C yield A and B only.
                    if (deserialized.boot != null) {
                        break;
                    }
                }
            }
        }

        return new MetricValue(kpis, filesToDelete);
    }

    Kpi buildKpi(final Kpi kpi, final String advertisingId) {
        final Kpi.Builder builder = kpi.newBuilder();

        // Optional fields are set only when present; v3d_id and cluster_id are always written.
        if (groupId != null) {
            builder.group_id(ProtocolBufferWrapper.getValue(groupId));
        }

        if (advertisingId != null) {
            builder.advertising_id(ProtocolBufferWrapper.getValue(advertisingId));
        }

        return builder
                .v3d_id(ProtocolBufferWrapper.getValue(v3dId))
                .cluster_id(ProtocolBufferWrapper.getValue(clusterId))
                .build();
    }

    Kpi readKpi(final File spoolFile) {
        FileInputStream fis = null;
        Kpi result = null;

        try {
            fis = new FileInputStream(spoolFile);

            // Reads the stream to its end as a single Kpi message; read errors are logged and give
            // null.
            result = Kpi.ADAPTER.decode(fis);
        } catch (IOException ex) {
            Log2.error("V3D-EQ-SPOOLER", ex.getLocalizedMessage());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {}
            }
        }

        return result;
    }
}
