package com.v3d.equalcore.internal.kpi.proto.adapter;

public class KpiFullPojoAdapter {


    public KpiFullPojoAdapter() {
    }

}
