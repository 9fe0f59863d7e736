package com.v3d.equalcore.internal.kpi.proto.adapter.base;

public class ShooterKpiPojoAdapter {


    public ShooterKpiPojoAdapter() {
    }

}
