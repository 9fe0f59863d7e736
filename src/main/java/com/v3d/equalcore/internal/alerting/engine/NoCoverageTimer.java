package com.v3d.equalcore.internal.alerting.engine;

public class NoCoverageTimer {

    private Integer mSlotIndex;

    public NoCoverageTimer() {
    }

    public Integer getSlotIndex() {
        return mSlotIndex;
    }

}
