package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.TechnoEnd;

import technology.ProtoTechnologyBearer;

/**
 * Adapter to convert provider {@link TechnoEnd} into kpi {@link EQTechnologyKpiPart} and vice versa.
 */
public class TechnoEndPojoAdapter {

    /**
     * Never returns null: a null message, or a key that names no EQNetworkType, leaves the bearer unset.
     */
    public EQTechnologyKpiPart generateTechnoKpiFromProtocolBuffer(TechnoEnd techno) {
        EQTechnologyKpiPart kpiPart = new EQTechnologyKpiPart();
        Integer key = techno != null ? ProtocolBufferWrapper.getValue(techno.techno_bearer) : null;
        if (key != null && key >= 0 && key < EQNetworkType.values().length) {
            kpiPart.setTechnologyBearer(EQNetworkType.values()[key]);
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part; the bearer is written as its EQNetworkType key, the normalised
     * bearer as its ProtoTechnologyBearer ordinal.
     */
    public TechnoEnd generateProtocolBufferFromKpi(EQTechnologyKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        EQNetworkType bearer = kpi.getTechnologyBearer();
        ProtoTechnologyBearer norm = kpi.getProtoTechnologyBearerNorm();
        return new TechnoEnd.Builder()
                .techno_bearer(ProtocolBufferWrapper.getValue(bearer != null ? bearer.ordinal() : null))
                .techno_bearer_norm(ProtocolBufferWrapper.getValue(norm != null ? norm.ordinal() : null))
                .build();
    }
}
