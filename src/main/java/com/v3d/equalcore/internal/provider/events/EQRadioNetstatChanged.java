package com.v3d.equalcore.internal.provider.events;

import app.cellinfo.ServiceState2;

public class EQRadioNetstatChanged {

    private ServiceState2 mCurrentNetworkStatus;
    private SimIdentifier mSimIdentifier;

    public EQRadioNetstatChanged() {
    }

    public ServiceState2 getCurrentNetworkStatus() {
        return mCurrentNetworkStatus;
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

}
