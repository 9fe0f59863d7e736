package com.v3d.equalcore.internal.provider.events;

public class TetheringStatusChanged {

    private Boolean mEnabled;

    public TetheringStatusChanged() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

}
