package com.v3d.equalcore.internal.provider.events;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;

public class EQWiFiStatusChanged {

    private EQWiFiStatus mState;

    public EQWiFiStatusChanged() {
    }

    public EQWiFiStatus getState() {
        return mState;
    }

}
