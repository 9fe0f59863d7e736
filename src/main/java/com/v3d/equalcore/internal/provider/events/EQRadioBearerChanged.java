package com.v3d.equalcore.internal.provider.events;

public class EQRadioBearerChanged {

    private SimIdentifier mSimIdentifier;
    private NetworkType mNetworkType;

    public EQRadioBearerChanged() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public NetworkType getNetworkType() {
        return mNetworkType;
    }

}
