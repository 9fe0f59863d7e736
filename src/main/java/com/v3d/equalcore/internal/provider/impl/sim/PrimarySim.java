package com.v3d.equalcore.internal.provider.impl.sim;

public class PrimarySim {

    private SimIdentifier mValue;

    public PrimarySim() {
    }

    public SimIdentifier getValue() {
        return mValue;
    }

}
