package app.kpi3;

import android.content.Context;

import com.priledex.eyeson.connectivity.connectivity.ConnectivityInformationProvider;
import com.v3d.android.library.core.anonymous.KpiAnonymousFilter;
import com.v3d.android.library.core.provider.MonitoringProvider;
import com.v3d.android.library.radio.radio.RadioInformationProvider;
import com.v3d.android.library.radio.sim.SimInformation;
import com.v3d.android.library.radio.sim.SimInformationProvider;
import com.v3d.android.library.wifi.wifi.provider.WifiInformationProvider;
import com.v3d.equalcore.internal.ai.indooroutdoor.IndoorOutdoorDetector;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import activity.provider.ActivityInformationProvider;
import app.dispatch.AlarmScheduler;
import app.dispatch.IdentifierType;
import app.location2.UpdateRate;
import ipaddress.IpAddressInformationProvider;
import kpi.KpiKey;
import location.LocationInformationProvider;
import location.LocationInformationProviderConfiguration;
import location2.LocationClient;

/**
 * The information providers that the KPI providers share (SIM, radio, location, activity, Wi-Fi,
 * IP address, indoor/outdoor), and the event detector that listens to them while the provider
 * manager runs: each event it detects is handed on with the subscription of its operator.
 */
public class InformationHub implements InformationEventDetector.EventCallback {

    public interface SnapshotListener {
        void onSnapshot(EQKpiEvents type, EQKpiEventInterface event, SubscriptionInfo2 subscription);
    }

    private final SnapshotListener listener;
    private final SimInformationProvider simInformationProvider;
    private final RadioInformationProvider radioInformationProvider;
    private final LocationInformationProvider locationInformationProvider;
    private final ActivityInformationProvider activityInformationProvider;
    private final LocationClient locationClient;
    private final WifiInformationProvider wifiInformationProvider;
    private final ConnectivityInformationProvider connectivityInformationProvider;
    private final IpAddressInformationProvider ipAddressProvider;
    private final IndoorOutdoorDetector indoorOutdoorDetector;
    private final InformationEventDetector detector;

    public InformationHub(Context context, AlarmScheduler privacy, SnapshotListener listener) {
        this.listener = listener;
        this.simInformationProvider = new SimInformationProvider(context, toAnonymousFilter(privacy));
        this.radioInformationProvider = new RadioInformationProvider(context, simInformationProvider);
        // Location and activity stay off until the provider manager's configuration enables them.
        this.locationInformationProvider = new LocationInformationProvider(context, new LocationInformationProviderConfiguration(false, UpdateRate.LOW));
        this.activityInformationProvider = new ActivityInformationProvider(context);
        this.locationClient = new LocationClient(locationInformationProvider, activityInformationProvider);
        this.wifiInformationProvider = new WifiInformationProvider(context);
        this.connectivityInformationProvider = new ConnectivityInformationProvider(context);
        this.ipAddressProvider = new IpAddressInformationProvider(context, null, simInformationProvider, radioInformationProvider, connectivityInformationProvider);
        this.indoorOutdoorDetector = new IndoorOutdoorDetector(context, null, locationInformationProvider, activityInformationProvider, wifiInformationProvider, radioInformationProvider);
        this.detector = new InformationEventDetector(this);
    }

    /**
     * The library's filter keeps in clear the identifiers that the agent's privacy settings allow.
     */
    private static KpiAnonymousFilter toAnonymousFilter(AlarmScheduler privacy) {
        List<String> kept = new ArrayList<>();
        for (IdentifierType type : IdentifierType.values()) {
            if (privacy.isAllowed(type)) {
                kept.add(type.name().toLowerCase());
            }
        }
        return new KpiAnonymousFilter(kept.size() < IdentifierType.values().length, kept);
    }

    public void registerListeners() {
        radioInformationProvider.addCallback(detector);
        activityInformationProvider.registerCallback(detector);
        wifiInformationProvider.addCallback(detector);
        ipAddressProvider.addCallback(detector);
    }

    public void unregisterListeners() {
        radioInformationProvider.removeCallback(detector);
        activityInformationProvider.removeCallback(detector);
        wifiInformationProvider.removeCallback(detector);
        ipAddressProvider.removeCallback(detector);
    }

    /**
     * Restarts the providers that ask for it (after a change of SIM or of permissions).
     */
    public void refresh() {
        for (MonitoringProvider provider : getMonitoringProviders()) {
            if (provider.needSoftReboot()) {
                provider.softReboot();
            }
        }
        if (radioInformationProvider.needSoftReboot()) {
            radioInformationProvider.softReboot();
        }
        if (wifiInformationProvider.needSoftReboot()) {
            wifiInformationProvider.softReboot();
        }
    }

    /**
     * Events of an operator go with the subscription of the SIM of that operator; the others with
     * none.
     */
    @Override
    public void onEventDetected(EQKpiEvents type, EQKpiEventInterface event, KpiKey key) {
        listener.onSnapshot(type, event, findSubscription(key));
    }

    private SubscriptionInfo2 findSubscription(KpiKey key) {
        if (key == null) {
            return null;
        }
        for (SimInformation sim : simInformationProvider.getSimInformations()) {
            if (sim.getSubscriptionIdentifier() != null && sim.getSlotIndex() != null
                    && String.valueOf(key.getMcc()).equals(stripZeros(sim.getMcc()))
                    && String.valueOf(key.getMnc()).equals(stripZeros(sim.getMnc()))) {
                return new SubscriptionInfo2(sim.getSlotIndex(), sim.getSubscriptionIdentifier());
            }
        }
        return null;
    }

    private static String stripZeros(String code) {
        if (code == null) {
            return null;
        }
        try {
            return String.valueOf(Integer.parseInt(code));
        } catch (NumberFormatException e) {
            return code;
        }
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public SimInformationProvider getSimInformationProvider() {
        return simInformationProvider;
    }

    public RadioInformationProvider getSimRadioInfoProvider() {
        return radioInformationProvider;
    }

    public LocationInformationProvider getDqaProvider() {
        return locationInformationProvider;
    }

    public ActivityInformationProvider getDqaRecorder() {
        return activityInformationProvider;
    }

    public WifiInformationProvider getWifiProvider() {
        return wifiInformationProvider;
    }

    public IpAddressInformationProvider getIpAddressProvider() {
        return ipAddressProvider;
    }

    public IndoorOutdoorDetector getIndoorOutdoorDetector() {
        return indoorOutdoorDetector;
    }

    /**
     * The providers whose permissions and permission changes the provider manager follows.
     */
    public List<MonitoringProvider> getMonitoringProviders() {
        return Arrays.<MonitoringProvider>asList(locationInformationProvider, activityInformationProvider, ipAddressProvider, indoorOutdoorDetector);
    }
}
