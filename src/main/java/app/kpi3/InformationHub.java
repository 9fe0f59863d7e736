package app.kpi3;

import com.v3d.android.library.radio.sim.SimInformationProvider;

import com.v3d.android.library.core.provider.MonitoringProvider;
import common.DqaProvider;
import java.util.List;

public class InformationHub {

    private Unk__InformationHub__LocationClient mLocationClient;
    private SimInformationProvider mSimInformationProvider;
    private Unk__InformationHub__ScenarioProvider mScenarioProvider;
    private WifiProvider mWifiProvider;
    private DqaProvider mDqaProvider;
    private DqaRecorder mDqaRecorder;
    private Unk__InformationHub__IndoorOutdoorProvider mIndoorOutdoorProvider;
    private List<MonitoringProvider> mProviders;
    private AnonymousKpiManager mAnonymousKpiManager;
    private LocationProvider mLocationProvider;
    private Unk__InformationHub__MonitoringProviders mMonitoringProviders;
    private Unk__InformationHub__IndoorOutdoorDetector mIndoorOutdoorDetector;
    private Unk__InformationHub__IpAddressProvider mIpAddressProvider;
    private Unk__InformationHub__SimRadioInfoProvider mSimRadioInfoProvider;

    public InformationHub() {
    }

    public Unk__InformationHub__LocationClient getLocationClient() {
        return mLocationClient;
    }

    public SimInformationProvider getSimInformationProvider() {
        return mSimInformationProvider;
    }

    public Unk__InformationHub__ScenarioProvider getScenarioProvider() {
        return mScenarioProvider;
    }

    public WifiProvider getWifiProvider() {
        return mWifiProvider;
    }

    public DqaProvider getDqaProvider() {
        return mDqaProvider;
    }

    public DqaRecorder getDqaRecorder() {
        return mDqaRecorder;
    }

    public Unk__InformationHub__IndoorOutdoorProvider getIndoorOutdoorProvider() {
        return mIndoorOutdoorProvider;
    }

    public List<MonitoringProvider> getProviders() {
        return mProviders;
    }

    public AnonymousKpiManager getAnonymousKpiManager() {
        return mAnonymousKpiManager;
    }

    public LocationProvider getLocationProvider() {
        return mLocationProvider;
    }

    public Unk__InformationHub__MonitoringProviders getMonitoringProviders() {
        return mMonitoringProviders;
    }

    public Unk__InformationHub__IndoorOutdoorDetector getIndoorOutdoorDetector() {
        return mIndoorOutdoorDetector;
    }

    public Unk__InformationHub__IpAddressProvider getIpAddressProvider() {
        return mIpAddressProvider;
    }

    public Unk__InformationHub__SimRadioInfoProvider getSimRadioInfoProvider() {
        return mSimRadioInfoProvider;
    }

    public static class Unk__InformationHub__LocationClient implements java.io.Serializable {
    }

    public static class Unk__InformationHub__ScenarioProvider implements java.io.Serializable {
    }

    public static class Unk__InformationHub__IndoorOutdoorProvider implements java.io.Serializable {
    }

    public static class Unk__InformationHub__MonitoringProviders implements java.io.Serializable {
    }

    public static class Unk__InformationHub__IndoorOutdoorDetector implements java.io.Serializable {
    }

    public static class Unk__InformationHub__IpAddressProvider implements java.io.Serializable {
    }

    public static class Unk__InformationHub__SimRadioInfoProvider implements java.io.Serializable {
    }

}
