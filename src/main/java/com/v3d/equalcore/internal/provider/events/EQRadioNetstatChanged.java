package com.v3d.equalcore.internal.provider.events;

import com.v3d.android.library.radio.radio.model.NetworkStatus;

public class EQRadioNetstatChanged {

    private NetworkStatus mCurrentNetworkStatus;
    private SimIdentifier mSimIdentifier;

    public EQRadioNetstatChanged() {
    }

    public NetworkStatus getCurrentNetworkStatus() {
        return mCurrentNetworkStatus;
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

}
