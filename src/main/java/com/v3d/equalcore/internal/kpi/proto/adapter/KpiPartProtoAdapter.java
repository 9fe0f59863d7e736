package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

public interface KpiPartProtoAdapter {

    EQRadioKpiPart generateKpiFromProtocolBuffer(RadioBegin input);

    RadioBegin generateProtocolBufferFromKpi(EQRadioKpiPart output);

}
