package com.v3d.equalcore.internal.provider.events;

public class EQVoiceCallStateChanged {

    private SimIdentifier mSimIdentifier;
    private Integer mState;

    public EQVoiceCallStateChanged() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public Integer getState() {
        return mState;
    }

}
