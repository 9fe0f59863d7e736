package com.v3d.equalcore.internal.provider.events;

public class EQVoiceCallHangup {

    private SimIdentifier mSimIdentifier;

    public EQVoiceCallHangup() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

}
