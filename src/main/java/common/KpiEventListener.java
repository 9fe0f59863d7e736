package common;

import alerts.BatteryAlert;
import alerts.CoverageAlert;
import alerts.DataAlert;
import alerts.EventAlert;
import alerts.LocalAlert;
import alerts.SessionAlert;
import alerts.VoiceAlert;
import com.v3d.equalcore.internal.kpi.EQKpiInterface;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;
import java.util.ArrayList;
import java.util.List;

public interface KpiEventListener {

    ArrayList getLocalAlerts();

    ArrayList getCoverageAlerts();

    LocalAlert newLocalAlert();

    void onAlertUpdated(ConnectionStatistics alert);

    ArrayList getBatteryAlerts();

    void onAlertRemoved(ConnectionStatistics alert);

    EventAlert getEventAlertById(long id);

    ArrayList getSessionAlerts();

    LocalAlert getLocalAlertById(long id);

    boolean removeCoverageAlertFromCube(long id);

    void setNoCoverageDuration(int simIdentifier, long noCoverageDurationTime);

    ArrayList getEventAlerts();

    BatteryAlert getBatteryAlertById(long id);

    CoverageAlert getCoverageAlertById(long id);

    CoverageAlert newCoverageAlert();

    SessionAlert getSessionAlertById(long id);

    String getModuleName();

    void onNewVoiceData2();

    HashSet getSubscribedKpiEvents();

    void onNewVolumeData2();

    boolean removeSessionAlertFromCube(long id);

    void clearCubes();

    BatteryAlert newBatteryAlert();

    String getName();

    boolean removeBatteryAlertFromCube(long id);

    ArrayList getDataAlerts();

    void onEvent2(EQKpiEvents events, long kpiId, boolean isFromCache, EQKpiEventInterface eventData, EQSnapshotKpi snapshot);

    void onNewBatteryData2();

    SessionAlert newSessionAlert();

    List getAllAlerts();

    DataAlert getDataAlertById(long id);

    VoiceAlert newVoiceAlert();

    DataAlert newDataAlert();

    void start();

    void stop(EQKpiEvents stopEvent);

    EventAlert newEventAlert();

    ArrayList getVoiceAlerts();

    VoiceAlert getVoiceAlertById(long id);

    HashSet getEvents();

    void onEvent(EQKpiEvents event, long eventTimestamp, boolean isFlushing, EQKpiEventInterface kpiEventInterface, EQSnapshotKpi snapshotKpi);

    String name();

    HashSet eventTypes();

    void register();

    void unregister();

    void onKpiEvent(EQKpiEvents eqKpiEvents, long timestamp, boolean serverTime, EQKpiEventInterface eventInterface, EQSnapshotKpi snapshot);

    void shutdown();

    ConnectionStatistics getGatewayStatistics(List pBoxes);

    EQKpiInterface fillKpi(EQKpiInterface pKpi);

    boolean isKpiReady(EQKpiInterface pKpi);

    HashSet getListenedEvents();

    ArrayList getProvidedKpiClasses();

    boolean isKpiPending(EQKpiInterface pKpi);

    void stop();

    String getConfigurationName();

    HashSet getKpiEvents();

}
