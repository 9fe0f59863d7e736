package com.v3d.equalcore.internal.provider.events;

public class EQAggregateDataStateChanged {

    private SimIdentifier mSimIdentifier;

    public EQAggregateDataStateChanged() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

}
