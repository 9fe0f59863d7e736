package com.v3d.equalcore.internal.provider.events;

public class EQGlsActivityChange {

    private ActivityKpiPart mActivityKpiPart;

    public EQGlsActivityChange() {
    }

    public ActivityKpiPart getActivityKpiPart() {
        return mActivityKpiPart;
    }

}
