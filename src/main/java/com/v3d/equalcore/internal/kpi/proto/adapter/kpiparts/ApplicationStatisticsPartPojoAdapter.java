package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

public class ApplicationStatisticsPartPojoAdapter {


    public ApplicationStatisticsPartPojoAdapter() {
    }

}
