package app.kpi3;

import app.result.MappedResult;
import com.v3d.equalcore.internal.kpi.part.GatewayKpiPart;

/**
 * Turns a gateway snapshot into the gateway part of a KPI, for the device at the given address.
 */
public class SnapshotMerger {

    public SnapshotMerger() {
    }

    /** Null when there is no snapshot. */
    public GatewayKpiPart merge(MappedResult snapshot, String deviceAddress) {
        return snapshot == null ? null : new GatewayKpiPart(snapshot.getTimestamp(), deviceAddress);
    }
}
