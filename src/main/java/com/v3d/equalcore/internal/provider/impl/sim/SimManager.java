package com.v3d.equalcore.internal.provider.impl.sim;

import java.util.List;

public class SimManager {

    private List mSims;
    private PrimarySim mPrimarySim;
    private List<SimIdentifier> mSimIdentifiers;
    private Integer mMaxSlotCount;
    private ActiveSimIdentifier mActiveSimIdentifier;

    public SimManager() {
    }

    public List getSims() {
        return mSims;
    }

    public PrimarySim getPrimarySim() {
        return mPrimarySim;
    }

    public List<SimIdentifier> getSimIdentifiers() {
        return mSimIdentifiers;
    }

    public Integer getMaxSlotCount() {
        return mMaxSlotCount;
    }

    public ActiveSimIdentifier getActiveSimIdentifier() {
        return mActiveSimIdentifier;
    }

}
