package com.v3d.equalcore.internal.provider.events;

public class SimIdentifier {

    private Integer mSlotIndex;

    public SimIdentifier() {
    }

    public Integer getSlotIndex() {
        return mSlotIndex;
    }

}
