package com.v3d.equalcore.internal.provider.events;

import com.v3d.equalcore.internal.kpi.enums.EQActivityType;

public class ActivityKpiPart {

    private EQActivityType mActivityType;

    public ActivityKpiPart() {
    }

    public EQActivityType getActivityType() {
        return mActivityType;
    }

}
