/*
 * Holds a KPI event, a long timestamp and an EQSnapshotKpi snapshot together. All three are set
 * once in the constructor and are only read afterwards.
 */
package app.kpi3;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public class KpiEntry {

    private final EQKpiEventInterface event;

    private final long timestamp;

    private final EQSnapshotKpi snapshot;

    public KpiEntry(EQKpiEventInterface event, long timestamp, EQSnapshotKpi snapshot) {
        this.event = event;
        this.timestamp = timestamp;
        this.snapshot = snapshot;
    }

    public EQKpiEventInterface getEvent() {
        return event;
    }

    public EQSnapshotKpi getSnapshot() {
        return snapshot;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
