package com.v3d.equalcore.internal.kpi.proto.adapter;

import com.v3d.equalcore.internal.kpi.base.EQTbmKpi;
import com.v3d.equalcore.internal.kpi.part.EQTbmKpiPart;

public interface TbmPartProtoAdapter {

    EQTbmKpiPart generateKpiFromProtocolBuffer(Battery battery);

    Battery generateProtocolBufferFromKpi(EQTbmKpi kpi);

}
