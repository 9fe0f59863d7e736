package app.kpi3;

import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

/**
 * deliverSnapshot receives the event type with its timestamp, the KPI and the snapshot.
 */
public interface KpiProvider {
    String getKpiName();

    HashSet getKpiTypes();

    void deliverSnapshot(EQKpiEvents kpiEventType, long timestamp, boolean debugCount, EQKpiEventInterface kpi, EQSnapshotKpi snapshot);
}
