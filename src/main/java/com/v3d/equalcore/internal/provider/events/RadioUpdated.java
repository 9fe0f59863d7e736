package com.v3d.equalcore.internal.provider.events;

public class RadioUpdated {

    private Unk__RadioUpdated__SimIdentifier mSimIdentifier;

    public RadioUpdated() {
    }

    public Unk__RadioUpdated__SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public static class Unk__RadioUpdated__SimIdentifier implements java.io.Serializable {
    }

}
