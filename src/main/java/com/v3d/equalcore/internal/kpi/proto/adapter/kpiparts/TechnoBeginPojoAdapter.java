package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

public class TechnoBeginPojoAdapter {


    public TechnoBeginPojoAdapter() {
    }

}
