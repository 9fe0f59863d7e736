package common;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public interface KpiEventListener {

    String getName();

    HashSet getEvents();

    void onEvent(EQKpiEvents event, long eventTimestamp, boolean isFlushing, EQKpiEventInterface kpiEventInterface, EQSnapshotKpi snapshotKpi);

}
