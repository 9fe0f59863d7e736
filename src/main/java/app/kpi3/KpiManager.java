package app.kpi3;

import scenario.BootCallback;

import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorDetector;
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorInformation;
import com.v3d.equalcore.internal.kpi.DeviceInformationKpiPart;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.base.EQBootKpi;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;
import com.v3d.equalcore.internal.kpi.part.EQApnKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.util.Observable;
import java.util.Observer;

/**
 * Fills KPI objects with device measurements taken from a KpiProviderHost2. It stamps session,
 * scenario, campaign and group identifiers, fills radio, WiFi, SIM, battery, technology, APN and
 * device-information parts at the start and end of a measurement, copies parts from snapshots, and
 * builds boot KPIs. It observes an ObservableBase and replaces its TaskContext whenever an
 * IndexedValue is published, so identifiers come from the latest context. init must run before
 * getInstance returns an object. Most fill methods end in addPartsAt, which fills per SIM only
 * when a SIM index is given.
 */
public class KpiManager implements Observer {
    /**
     * Reads through getInstance and writes through init both hold lock, but this public field can
     * also be read directly.
     */
    public static KpiManager instance;
    private static final Object lock = new Object();
    /**
     * A single mapper is shared by every call to addIndoorOutdoor.
     */
    private static final IndoorOutdoorKpiMapper gpsEnricher = new IndoorOutdoorKpiMapper();
    /**
     * May be null. In that case setIdentifiers sets no campaign or group id and createBootKpi
     * returns null. update() replaces it.
     */
    private TaskContext sessionInfo;

    private KpiManager(ObservableBase observable, TaskContext sessionInfo) {
        // Registering here means this object receives every later notification from the
        // observable. The context passed in is only the starting value.
        observable.addObserver(this);
        this.sessionInfo = sessionInfo;
    }

    public static KpiManager getInstance() {
        KpiManager kpiManager;
        synchronized (lock) {
            // Returns null until init has run.
            kpiManager = instance;
        }
        return kpiManager;
    }

    public static KpiManager init(ObservableBase observable, TaskContext sessionInfo) {
        KpiManager kpiManager;
        synchronized (lock) {
            // Only the first call creates the object. Later calls ignore their arguments and
            // return the existing one, and they register no further observer.
            if (instance == null) {
                instance = new KpiManager(observable, sessionInfo);
            }
            kpiManager = instance;
        }
        return kpiManager;
    }

    private void addIndoorOutdoor(EQKpiBase kpi, KpiProviderHost2 pdpKpiProvider) {
        // getProviderState() must be non-null, while the detector itself is optional.
        IndoorOutdoorDetector indoorOutdoorDetector = pdpKpiProvider.getProviderState().getIndoorOutdoorDetector();
        if (indoorOutdoorDetector != null) {
            IndoorOutdoorInformation latestInformation = indoorOutdoorDetector.getLatestInformation();
            EQGpsKpiPart gpsInfos = kpi.getGpsInfos();
            // Indoor/outdoor data is mapped only when both the latest detection and the GPS part
            // exist; otherwise the KPI is left unchanged.
            if (latestInformation != null && gpsInfos != null) {
                gpsEnricher.mapIndoorOutdoor(gpsInfos, latestInformation);
            }
        }
    }

    public EQSnapshotKpi fillSnapshotAt(EQSnapshotKpi kpi, int simIndex, KpiProviderHost2 pdpKpiProvider) {
        kpi.setTimeStamp(System.currentTimeMillis());
        // Radio, SIM and technology are filled for the given SIM, while WiFi and battery are
        // filled device-wide.
        pdpKpiProvider.fillKpiForSim(simIndex, kpi.getRadioInfo());
        pdpKpiProvider.fillKpi(kpi.getWiFiInfo());
        pdpKpiProvider.fillKpiForSim(simIndex, kpi.getSimInfo());
        pdpKpiProvider.fillKpi(kpi.getBatteryInfo());
        pdpKpiProvider.fillKpiForSim(simIndex, kpi.getTechnologyInfo());
        return kpi;
    }

    public EQSnapshotKpi fillSnapshot(EQSnapshotKpi kpi, KpiProviderHost2 pdpKpiProvider) {
        EQRadioKpiPart radioInfo = kpi.getRadioInfo();
        EQWiFiKpiPart wiFiInfo = kpi.getWiFiInfo();
        EQSimKpiPart simInfo = kpi.getSimInfo();
        EQBatteryKpiPart batteryInfo = kpi.getBatteryInfo();
        EQTechnologyKpiPart technologyInfo = kpi.getTechnologyInfo();
        kpi.setTimeStamp(System.currentTimeMillis());
        // No APN target and no device-information part are passed, so the APN is still queried but
        // discarded, and a null SIM index means every part uses the default fill.
        addParts(pdpKpiProvider, radioInfo, wiFiInfo, simInfo, batteryInfo, null, null, technologyInfo);
        return kpi;
    }

    public void fillStartDefault(EQKpiBase kpi, long sessionId, long scenarioId, KpiProviderHost2 pdpKpiProvider) {
        // An iteration of -1 makes setIdentifiers leave the KPI's iteration untouched.
        fillStart(kpi, sessionId, scenarioId, -1, pdpKpiProvider);
    }

    public void fillStart(EQKpiBase kpi, long sessionId, long scenarioId, int iteration, KpiProviderHost2 pdpKpiProvider) {
        setIdentifiers(kpi, sessionId, scenarioId, iteration);
        // The APN target is null at start, so no APN is copied here, but the device-information
        // part is filled.
        addParts(pdpKpiProvider, kpi.getRadioInfoStart(), kpi.getWifiInfoStart(), kpi.getSimInfos(), kpi.getBatteryInfoStart(), null, kpi.getDeviceInformationKpiPart(), kpi.getTechnologyStart());
    }

    public void fillStartWithIteration(EQKpiBase kpi, long sessionId, long scenarioId, int iteration, int simIndex, KpiProviderHost2 pdpKpiProvider) {
        setIdentifiers(kpi, sessionId, scenarioId, iteration);
        // A non-null SIM index makes radio, SIM and technology fill for that SIM. addPartsAt takes
        // technology before device information, the reverse of addParts.
        addPartsAt(pdpKpiProvider, kpi.getRadioInfoStart(), kpi.getWifiInfoStart(), kpi.getSimInfos(), kpi.getBatteryInfoStart(), null, kpi.getTechnologyStart(), kpi.getDeviceInformationKpiPart(), Integer.valueOf(simIndex));
    }

    public void setIdentifiers(EQKpiBase kpi, long sessionId, long scenarioId, int iteration) {
        kpi.setSessionId(sessionId);
        kpi.setScenarioId(scenarioId);
        // -1 is the marker for "no iteration". For example, initIdentifiers and fillStartDefault
        // both pass -1, so the iteration keeps its previous value.
        if (iteration != -1) {
            kpi.setIteration(iteration);
        }
        TaskContext taskContext = this.sessionInfo;
        if (taskContext != null) {
            // The campaign id is taken from getBatchSize and the group id from getRetryCount of
            // the current context, and both are skipped when there is no context.
            kpi.setCampaignId(taskContext.getBatchSize());
            kpi.setGroupId(this.sessionInfo.getRetryCount());
        }
    }

    public void initIdentifiers(EQKpiBase kpi, long sessionId, long scenarioId) {
        setIdentifiers(kpi, sessionId, scenarioId, -1);
    }

    public void setStartSnapshot(EQKpiBase kpi, EQSnapshotKpi snapshot) {
        kpi.setRadioInfoStart(snapshot.getRadioInfo());
        kpi.setWifiInfoStart(snapshot.getWiFiInfo());
        // The SIM part is set only from the start snapshot, because setEndSnapshot copies radio,
        // WiFi, battery and technology but no SIM part.
        kpi.setSimInfos(snapshot.getSimInfo());
        kpi.setBatteryInfoStart(snapshot.getBatteryInfo());
        kpi.setTechnologyStart(snapshot.getTechnologyInfo());
    }

    public void setEndSnapshot(EQKpiBase kpi, EQSnapshotKpi snapshot) {
        kpi.setRadioInfoEnd(snapshot.getRadioInfo());
        kpi.setWifiInfoEnd(snapshot.getWiFiInfo());
        kpi.setBatteryInfoEnd(snapshot.getBatteryInfo());
        kpi.setTechnologyEnd(snapshot.getTechnologyInfo());
    }

    public void fillEnd(EQKpiBase kpi, KpiProviderHost2 pdpKpiProvider) {
        // The end radio part is passed twice: it is filled as radio data and also used as the APN
        // target. As a result, the APN read at the end is written into its extended radio info.
        // Indoor/outdoor GPS data is added afterwards.
        addParts(pdpKpiProvider, kpi.getRadioInfoEnd(), kpi.getWifiInfoEnd(), kpi.getSimInfos(), kpi.getBatteryInfoEnd(), kpi.getRadioInfoEnd(), kpi.getDeviceInformationKpiPart(), kpi.getTechnologyEnd());
        addIndoorOutdoor(kpi, pdpKpiProvider);
    }

    public void fillEndWithIteration(EQKpiBase kpi, int simIndex, KpiProviderHost2 pdpKpiProvider) {
        // Same as fillEnd except that radio, SIM and technology are filled for the given SIM.
        addPartsAt(pdpKpiProvider, kpi.getRadioInfoEnd(), kpi.getWifiInfoEnd(), kpi.getSimInfos(), kpi.getBatteryInfoEnd(), kpi.getRadioInfoEnd(), kpi.getTechnologyEnd(), kpi.getDeviceInformationKpiPart(), Integer.valueOf(simIndex));
        addIndoorOutdoor(kpi, pdpKpiProvider);
    }

    public EQBootKpi createBootKpi(AgreementEvent bootType, KpiProviderHost2 pdpKpiProvider) {
        TaskContext taskContext = this.sessionInfo;
        if (taskContext != null) {
            // A boot KPI needs a context whose "debug_manager" task is an EQDebugManager3; without
            // one, null is returned.
            Matchable2 debugFeature = taskContext.getTask("debug_manager");
            if (debugFeature instanceof EQDebugManager3) {
                boolean underRetryLimit = ((EQDebugManager3) debugFeature).getRetries() < 5;
                // A KPI is built when the boot type is not allowed or fewer than 5 retries have
                // been made. For example, with isBootAllowed true and 7 retries the result is
                // null, and with 3 retries a KPI is built.
                if (!bootType.isBootAllowed() || underRetryLimit) {
                    EQBootKpi eQBootKpi = new EQBootKpi(bootType);
                    // The session id is the current time in milliseconds.
                    eQBootKpi.setSessionId(System.currentTimeMillis());
                    pdpKpiProvider.fillKpi(eQBootKpi.getDeviceKpiPart());
                    pdpKpiProvider.fillKpi(eQBootKpi.getSimInfos());
                    UserMetricsService userMetricsService = pdpKpiProvider.getSettings().getUserMetricsManager();
                    if (userMetricsService != null) {
                        BootCallback scenarioCallback = userMetricsService.getProcessor();
                        if (scenarioCallback != null) {
                            // The best customer bearer is set only when both the user metrics
                            // service and its processor exist.
                            eQBootKpi.setBestCustomerBearer(scenarioCallback.getSubscriptionId());
                        }
                    }
                    return eQBootKpi;
                }
            }
        }
        return null;
    }

    public void fillFullStartDefault(EQKpiBaseFull kpi, long sessionId, long scenarioId, KpiProviderHost2 pdpKpiProvider) {
        fillFullStart(kpi, sessionId, scenarioId, -1, pdpKpiProvider);
    }

    public void fillFullStart(EQKpiBaseFull kpi, long sessionId, long scenarioId, int iteration, KpiProviderHost2 pdpKpiProvider) {
        setIdentifiers(kpi, sessionId, scenarioId, iteration);
        // A null SIM index means default filling. The end radio part is used as the APN target
        // here, so the APN is captured already at start.
        addPartsAt(pdpKpiProvider, kpi.getRadioInfoStart(), kpi.getWifiInfoStart(), kpi.getSimInfos(), kpi.getBatteryInfoStart(), kpi.getRadioInfoEnd(), kpi.getTechnologyStart(), kpi.getDeviceInformationKpiPart(), null);
    }

    void addParts(KpiProviderHost2 pdpKpiProvider, EQRadioKpiPart eQRadioKpiPart, EQWiFiKpiPart eQWiFiKpiPart, EQSimKpiPart eQSimKpiPart, EQBatteryKpiPart eQBatteryKpiPart, EQRadioKpiPart apnRadioPart, DeviceInformationKpiPart deviceInformationKpiPart, EQTechnologyKpiPart eQTechnologyKpiPart) {
        // Reorders the arguments to match addPartsAt, which takes technology before device
        // information, and passes no SIM index.
        addPartsAt(pdpKpiProvider, eQRadioKpiPart, eQWiFiKpiPart, eQSimKpiPart, eQBatteryKpiPart, apnRadioPart, eQTechnologyKpiPart, deviceInformationKpiPart, null);
    }

    /**
     * Each non-null part is filled, and null parts are skipped. Radio, SIM and technology use the
     * per-SIM fill when simIndex is non-null; WiFi, battery and device information always use the
     * default fill.
     */
    void addPartsAt(KpiProviderHost2 pdpKpiProvider, EQRadioKpiPart eQRadioKpiPart, EQWiFiKpiPart eQWiFiKpiPart, EQSimKpiPart eQSimKpiPart, EQBatteryKpiPart eQBatteryKpiPart, EQRadioKpiPart apnRadioPart, EQTechnologyKpiPart eQTechnologyKpiPart, DeviceInformationKpiPart deviceInformationKpiPart, Integer simIndex) {
        if (eQRadioKpiPart != null) {
            if (simIndex != null) {
                pdpKpiProvider.fillKpiForSim(simIndex.intValue(), eQRadioKpiPart);
            } else {
                pdpKpiProvider.fillKpi(eQRadioKpiPart);
            }
        }
        if (eQWiFiKpiPart != null) {
            pdpKpiProvider.fillKpi(eQWiFiKpiPart);
        }
        if (eQSimKpiPart != null) {
            if (simIndex != null) {
                pdpKpiProvider.fillKpiForSim(simIndex.intValue(), eQSimKpiPart);
            } else {
                pdpKpiProvider.fillKpi(eQSimKpiPart);
            }
        }
        if (eQBatteryKpiPart != null) {
            pdpKpiProvider.fillKpi(eQBatteryKpiPart);
        }
        if (eQTechnologyKpiPart != null) {
            if (simIndex != null) {
                pdpKpiProvider.fillKpiForSim(simIndex.intValue(), eQTechnologyKpiPart);
            } else {
                pdpKpiProvider.fillKpi(eQTechnologyKpiPart);
            }
        }
        // A new APN part is requested on every call, even when apnRadioPart is null and the result
        // will be dropped.
        EQApnKpiPart eQApnKpiPart = (EQApnKpiPart) pdpKpiProvider.fillKpi(new EQApnKpiPart());
        // fillKpi may return null here, so each link is checked before the APN is copied.
        if (eQApnKpiPart != null && eQApnKpiPart.getApn() != null && apnRadioPart != null) {
            // getRadioKpiPartExtended() must be non-null on the target radio part.
            apnRadioPart.getRadioKpiPartExtended().setApn(eQApnKpiPart.getApn().getValue());
        }
        if (deviceInformationKpiPart != null) {
            pdpKpiProvider.fillKpi(deviceInformationKpiPart);
        }
    }

    @Override // java.util.Observer
    public void update(Observable o, Object arg) {
        // Other notification values are ignored. A new context affects only later setIdentifiers
        // and createBootKpi calls.
        if (arg instanceof IndexedValue) {
            this.sessionInfo = ((IndexedValue) arg).getValue();
        }
    }
}
