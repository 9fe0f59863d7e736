/*
 * Converts the SIM block between its protocol buffer form Sim and the EQSimKpiPart model in both
 * directions, copying identity, operator, slot and user preference fields one to one through
 * ProtocolBufferWrapper.getValue. Only the SIM state needs translation: decoding treats the code
 * as an EQSimStatus ordinal, while encoding maps the status through EnumMappers.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Sim;

import app.kpi3.EnumMappers;

/**
 * Adapter to convert provider {@link Sim} into kpi {@link EQSimKpiPart} and vice versa.
 */
public class SimPojoAdapter implements KpiPartProtoAdapter<EQSimKpiPart, Sim> {

    @Override
    public EQSimKpiPart generateKpiFromProtocolBuffer(Sim sim) {
        // Null input gives an empty part, never null; the encoder returns null for null input
        // instead.
        EQSimKpiPart kpiPart = new EQSimKpiPart();
        if(sim != null) {
            kpiPart.setImsi(ProtocolBufferWrapper.getValue(sim.sim_imsi));
            kpiPart.setMcc(ProtocolBufferWrapper.getValue(sim.sim_mcc));
            kpiPart.setMnc(ProtocolBufferWrapper.getValue(sim.sim_mnc));
            kpiPart.setMsisdn(ProtocolBufferWrapper.getValue(sim.sim_msisdn));
            kpiPart.setOperatorLabel(ProtocolBufferWrapper.getValue(sim.sim_operator));
            // The state code is accepted only when it is below the EQSimStatus constant count, so
            // code 0 sets the first status and a code at or past the count leaves the status
            // unset; the ordinal itself is handed to the part.
            Integer simStateCode = ProtocolBufferWrapper.getValue(sim.sim_state);
            if(simStateCode != null && EQSimStatus.values().length > simStateCode){
                kpiPart.setSimStatusFromOrdinal(simStateCode);
            }
            kpiPart.setSlotNumber(ProtocolBufferWrapper.getValue(sim.sim_slot));
            kpiPart.setUserPreferenceData(ProtocolBufferWrapper.getValue(sim.sim_user_pref_data));
            kpiPart.setUserPreferenceVoice(ProtocolBufferWrapper.getValue(sim.sim_user_pref_voice));
            kpiPart.setUserPreferenceMessage(ProtocolBufferWrapper.getValue(sim.sim_user_pref_message));
        }

        return kpiPart;
    }

    @Override
    public Sim generateProtocolBufferFromKpi(EQSimKpiPart kpi) {
        if(kpi != null) {
            Sim.Builder builder = new Sim.Builder();

            builder.sim_imsi(ProtocolBufferWrapper.getValue(kpi.getProtoImsi()))
                    .sim_mcc(ProtocolBufferWrapper.getValue(kpi.getProtoMcc()))
                    .sim_mnc(ProtocolBufferWrapper.getValue(kpi.getProtoMnc()))
                    .sim_msisdn(ProtocolBufferWrapper.getValue(kpi.getProtoMsisdn()))
                    .sim_operator(ProtocolBufferWrapper.getValue(kpi.getProtoOperatorLabel()))
                    .sim_state(ProtocolBufferWrapper.getValue(EnumMappers.simStateToCode(kpi.getProtoStatus())))
                    .sim_slot(ProtocolBufferWrapper.getValue(kpi.getSlotNumber()))
                    .sim_user_pref_data(ProtocolBufferWrapper.getValue(kpi.getProtoUserPreferenceData()))
                    .sim_user_pref_voice(ProtocolBufferWrapper.getValue(kpi.getProtoUserPreferenceVoice()))
                    .sim_user_pref_message(ProtocolBufferWrapper.getValue(kpi.getProtoUserPreferenceMessage()));

            return builder.build();
        }

        return null;
    }
}
