package com.v3d.equalcore.external.manager.result.data.light;

public class EQCoverageDataLight {

    private SimIdentifier mSimIdentifier;
    private Unk__EQCoverageDataLight__CurrentNetworkStatus mCurrentNetworkStatus;

    public EQCoverageDataLight() {
    }

    public SimIdentifier getSimIdentifier() {
        return mSimIdentifier;
    }

    public Unk__EQCoverageDataLight__CurrentNetworkStatus getCurrentNetworkStatus() {
        return mCurrentNetworkStatus;
    }

    public static class Unk__EQCoverageDataLight__CurrentNetworkStatus implements java.io.Serializable {
    }

}
