package com.v3d.equalcore.internal.kpi.base;

public class TechnologyStart {


    public TechnologyStart() {
    }

}
