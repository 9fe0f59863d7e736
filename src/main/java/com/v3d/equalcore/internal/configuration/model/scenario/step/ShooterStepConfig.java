package com.v3d.equalcore.internal.configuration.model.scenario.step;

import java.util.ArrayList;

public class ShooterStepConfig {

    private ArrayList<String> mUrls;
    private Unk__ShooterStepConfig__PortalUrl mPortalUrl;
    private Unk__ShooterStepConfig__MscoreModule mMscoreModule;
    private Unk__ShooterStepConfig__Service mService;
    private Parameters mParameters;
    private Unk__ShooterStepConfig__PHYRate5GHzThreshold mPHYRate5GHzThreshold;
    private Unk__ShooterStepConfig__PHYRate24GHzThreshold mPHYRate24GHzThreshold;
    private Unk__ShooterStepConfig__RSSI5GHzThreshold mRSSI5GHzThreshold;
    private Unk__ShooterStepConfig__RSSI24GHzThreshold mRSSI24GHzThreshold;

    public ShooterStepConfig() {
    }

    public ArrayList<String> getUrls() {
        return mUrls;
    }

    public Unk__ShooterStepConfig__PortalUrl getPortalUrl() {
        return mPortalUrl;
    }

    public Unk__ShooterStepConfig__MscoreModule getMscoreModule() {
        return mMscoreModule;
    }

    public Unk__ShooterStepConfig__Service getService() {
        return mService;
    }

    public Parameters getParameters() {
        return mParameters;
    }

    public Unk__ShooterStepConfig__PHYRate5GHzThreshold getPHYRate5GHzThreshold() {
        return mPHYRate5GHzThreshold;
    }

    public Unk__ShooterStepConfig__PHYRate24GHzThreshold getPHYRate24GHzThreshold() {
        return mPHYRate24GHzThreshold;
    }

    public Unk__ShooterStepConfig__RSSI5GHzThreshold getRSSI5GHzThreshold() {
        return mRSSI5GHzThreshold;
    }

    public Unk__ShooterStepConfig__RSSI24GHzThreshold getRSSI24GHzThreshold() {
        return mRSSI24GHzThreshold;
    }

    public static class Unk__ShooterStepConfig__PortalUrl implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__MscoreModule implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__Service implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__PHYRate5GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__PHYRate24GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__RSSI5GHzThreshold implements java.io.Serializable {
    }

    public static class Unk__ShooterStepConfig__RSSI24GHzThreshold implements java.io.Serializable {
    }

}
