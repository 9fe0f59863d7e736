package shared;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

public interface AbstractService {

    String getServiceName();

    HashSet getRequiredEvents();

    String getName();

    void onKpiEvent(EQKpiEvents eqKpiEvents);

    void completeStartup();

    void onEvent(EQKpiEvents event, long timestamp, boolean dualSimSupported, EQKpiEventInterface eQKpiEvent, EQSnapshotKpi snapshot);

}
