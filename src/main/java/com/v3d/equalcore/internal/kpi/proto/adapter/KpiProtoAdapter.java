package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.base.EQApplicationKpi;

public interface KpiProtoAdapter {

    EQApplicationKpi generateKpiFromProtocolBuffer(Kpi snapshot, Integer id);

    Kpi generateProtocolBufferFromKpi(EQApplicationKpi kpi);

}
