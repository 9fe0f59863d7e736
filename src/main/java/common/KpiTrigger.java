package common;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public interface KpiTrigger {

    String name();

    HashSet eventTypes();

    void register();

    void unregister();

    void onKpiEvent(EQKpiEvents eqKpiEvents, long timestamp, boolean serverTime, EQKpiEventInterface eventInterface, EQSnapshotKpi snapshot);

    void shutdown();

}
