package com.v3d.equalcore.internal.handsfreedetection.cube;

import com.v3d.equalcore.external.manager.result.enums.HandsFreeVoiceStatus;

public class HandsFreeDetectionModel {

    private Unk__HandsFreeDetectionModel__ActivityType mActivityType;
    private Unk__HandsFreeDetectionModel__HandsFreeType mHandsFreeType;
    private HandsFreeVoiceStatus mCallStatus;
    private Unk__HandsFreeDetectionModel__NetworkGeneration mNetworkGeneration;
    private Unk__HandsFreeDetectionModel__RadioBearerGeneration mRadioBearerGeneration;
    private Unk__HandsFreeDetectionModel__Netstate mNetstate;
    private Unk__HandsFreeDetectionModel__WiFiStatus mWiFiStatus;
    private Long mTimestamp;
    private Long mDuration;

    public HandsFreeDetectionModel() {
    }

    public Unk__HandsFreeDetectionModel__ActivityType getActivityType() {
        return mActivityType;
    }

    public Unk__HandsFreeDetectionModel__HandsFreeType getHandsFreeType() {
        return mHandsFreeType;
    }

    public HandsFreeVoiceStatus getCallStatus() {
        return mCallStatus;
    }

    public Unk__HandsFreeDetectionModel__NetworkGeneration getNetworkGeneration() {
        return mNetworkGeneration;
    }

    public Unk__HandsFreeDetectionModel__RadioBearerGeneration getRadioBearerGeneration() {
        return mRadioBearerGeneration;
    }

    public Unk__HandsFreeDetectionModel__Netstate getNetstate() {
        return mNetstate;
    }

    public Unk__HandsFreeDetectionModel__WiFiStatus getWiFiStatus() {
        return mWiFiStatus;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public Long getDuration() {
        return mDuration;
    }

    public static class Unk__HandsFreeDetectionModel__ActivityType implements java.io.Serializable {
    }

    public static class Unk__HandsFreeDetectionModel__HandsFreeType implements java.io.Serializable {
    }

    public static class Unk__HandsFreeDetectionModel__NetworkGeneration implements java.io.Serializable {
    }

    public static class Unk__HandsFreeDetectionModel__RadioBearerGeneration implements java.io.Serializable {
    }

    public static class Unk__HandsFreeDetectionModel__Netstate implements java.io.Serializable {
    }

    public static class Unk__HandsFreeDetectionModel__WiFiStatus implements java.io.Serializable {
    }

}
