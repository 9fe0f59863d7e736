package com.v3d.equalcore.internal.provider.events;

public class EQAggregateBearerChanged {

    private SimIdentifier mSimIdentifier;
    private NetworkType mNetworkType;

    public EQAggregateBearerChanged() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public NetworkType getNetworkType() {
        return mNetworkType;
    }

}
