package core;

import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import java.util.ArrayList;
import java.util.List;

public interface GatewayStatisticsSource {

    ConnectionStatistics getGatewayStatistics(List pBoxes);

    EQKpiInterface fillKpi(EQKpiInterface pKpi);

    boolean isKpiReady(EQKpiInterface pKpi);

    String getName();

    void onEvent(EQKpiEvents pEventId, long pTimestamp, boolean pSnapshotCreated, EQKpiEventInterface pEvent, EQSnapshotKpi pSnapshot);

    HashSet getListenedEvents();

    ArrayList getProvidedKpiClasses();

    boolean isKpiPending(EQKpiInterface pKpi);

    void start();

    void stop();

}
