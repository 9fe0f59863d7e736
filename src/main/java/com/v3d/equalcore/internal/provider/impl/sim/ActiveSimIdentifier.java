package com.v3d.equalcore.internal.provider.impl.sim;

public class ActiveSimIdentifier {

    private SimIdentifier mValue;

    public ActiveSimIdentifier() {
    }

    public SimIdentifier getValue() {
        return mValue;
    }

}
