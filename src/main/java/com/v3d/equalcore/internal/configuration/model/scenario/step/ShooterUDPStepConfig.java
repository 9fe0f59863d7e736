package com.v3d.equalcore.internal.configuration.model.scenario.step;

import com.v3d.equalcore.internal.configuration.server.model.Gps;
import ftpstep.Direction;
import java.util.Map;

public class ShooterUDPStepConfig {

    private String mKeyUdpShooterTestName;
    private Map<String mParameters;
    private Gps mGps;
    private Urls mUrls;
    private Unk__ShooterUDPStepConfig__Port mPort;
    private Boolean mDownload;
    private Direction mDirection;
    private Unk__ShooterUDPStepConfig__PortalUrl mPortalUrl;
    private Unk__ShooterUDPStepConfig__WifiChannels mWifiChannels;
    private Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI24GHzThreshold mCarrierInterferenceRSSI24GHzThreshold;
    private Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI5GHzThreshold mCarrierInterferenceRSSI5GHzThreshold;
    private Unk__ShooterUDPStepConfig__CarrierInterferenceSINR24GHzThreshold mCarrierInterferenceSINR24GHzThreshold;
    private Unk__ShooterUDPStepConfig__CarrierInterferenceSINR5GHzThreshold mCarrierInterferenceSINR5GHzThreshold;
    private Unk__ShooterUDPStepConfig__MscoreModule mMscoreModule;
    private Unk__ShooterUDPStepConfig__Service mService;

    public ShooterUDPStepConfig() {
    }

    public String getKeyUdpShooterTestName() {
        return mKeyUdpShooterTestName;
    }

    public Map<String getParameters() {
        return mParameters;
    }

    public Gps getGps() {
        return mGps;
    }

    public Urls getUrls() {
        return mUrls;
    }

    public Unk__ShooterUDPStepConfig__Port getPort() {
        return mPort;
    }

    public Boolean isDownload() {
        return mDownload;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public Unk__ShooterUDPStepConfig__PortalUrl getPortalUrl() {
        return mPortalUrl;
    }

    public Unk__ShooterUDPStepConfig__WifiChannels getWifiChannels() {
        return mWifiChannels;
    }

    public Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI24GHzThreshold getCarrierInterferenceRSSI24GHzThreshold() {
        return mCarrierInterferenceRSSI24GHzThreshold;
    }

    public Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI5GHzThreshold getCarrierInterferenceRSSI5GHzThreshold() {
        return mCarrierInterferenceRSSI5GHzThreshold;
    }

    public Unk__ShooterUDPStepConfig__CarrierInterferenceSINR24GHzThreshold getCarrierInterferenceSINR24GHzThreshold() {
        return mCarrierInterferenceSINR24GHzThreshold;
    }

    public Unk__ShooterUDPStepConfig__CarrierInterferenceSINR5GHzThreshold getCarrierInterferenceSINR5GHzThreshold() {
        return mCarrierInterferenceSINR5GHzThreshold;
    }

    public Unk__ShooterUDPStepConfig__MscoreModule getMscoreModule() {
        return mMscoreModule;
    }

    public Unk__ShooterUDPStepConfig__Service getService() {
        return mService;
    }

    public static class Unk__ShooterUDPStepConfig__Port implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__PortalUrl implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__WifiChannels implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI24GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__CarrierInterferenceRSSI5GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__CarrierInterferenceSINR24GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__CarrierInterferenceSINR5GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__MscoreModule implements java.io.Serializable {
    }

    public static class Unk__ShooterUDPStepConfig__Service implements java.io.Serializable {
    }

}
