package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQCustomKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Custom;

/**
 * Adapter to convert provider {@link Custom} into kpi {@link EQCustomKpiPart} and vice versa.
 */
public class CustomPartPojoAdapter implements KpiPartProtoAdapter<EQCustomKpiPart, Custom> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQCustomKpiPart generateKpiFromProtocolBuffer(Custom custom) {
        EQCustomKpiPart kpiPart = new EQCustomKpiPart();
        if (custom != null) {
            kpiPart.setCustomDouble1(ProtocolBufferWrapper.getValue(custom.custom_double1));
            kpiPart.setCustomDouble2(ProtocolBufferWrapper.getValue(custom.custom_double2));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Custom generateProtocolBufferFromKpi(EQCustomKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Custom.Builder()
                .custom_double1(ProtocolBufferWrapper.getValue(kpi.getCustomDouble1()))
                .custom_double2(ProtocolBufferWrapper.getValue(kpi.getCustomDouble2()))
                .build();
    }
}
