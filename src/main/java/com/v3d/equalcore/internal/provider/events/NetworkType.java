package com.v3d.equalcore.internal.provider.events;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;

public class NetworkType {

    private EQNetworkGeneration mGeneration;

    public NetworkType() {
    }

    public EQNetworkGeneration getGeneration() {
        return mGeneration;
    }

}
