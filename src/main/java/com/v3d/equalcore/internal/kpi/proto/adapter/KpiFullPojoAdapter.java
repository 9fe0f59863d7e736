package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.NetworkPojoAdapter;
import com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts.RadioBeginFullPojoAdapter;

import fr.v3d.model.proto.Kpi;

/**
 * Writes what KpiBasePojoAdapter writes, with the full form of the start radio and the network
 * part of a KPI that holds one.
 */
public class KpiFullPojoAdapter {

    public Kpi generateProtocolBufferFromKpi(EQKpiBaseFull kpi) {
        return new KpiBasePojoAdapter().generateProtocolBufferFromKpi(kpi).newBuilder()
                .radio_begin(new RadioBeginFullPojoAdapter().generateProtocolBufferFromKpi(kpi.getRadioInfoStart()))
                .network(new NetworkPojoAdapter().generateProtocolBufferFromKpi(kpi.getNetworkInfos()))
                .build();
    }
}
