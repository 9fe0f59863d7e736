package qc;

import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.HashSet;

public interface AbstractTbmService {

    String getServiceKey();

    void completeStartup();

    void onEvent(EQKpiEvents type, long timestamp, boolean currentMonitorHasData, EQKpiEventInterface eventKpi, EQSnapshotKpi appendingKpi);

    void onTriggerEvent(EQKpiEvents snapshot);

    String getName();

    HashSet getListenedEvents();

}
