package com.v3d.equalcore.internal.provider.events;

public class EQScreenStateChanged {

    private Boolean mScreenOn;

    public EQScreenStateChanged() {
    }

    public Boolean isScreenOn() {
        return mScreenOn;
    }

}
