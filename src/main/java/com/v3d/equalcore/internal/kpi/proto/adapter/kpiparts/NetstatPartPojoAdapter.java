package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQNetstatKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Netstat;

/**
 * Adapter to convert provider {@link Netstat} into kpi {@link EQNetstatKpiPart} and vice versa;
 * the radio last seen under coverage travels as a RadioBegin message.
 */
public class NetstatPartPojoAdapter implements KpiPartProtoAdapter<EQNetstatKpiPart, Netstat> {

    /**
     * Never returns null: absent counters read as 0 and an absent radio as an empty part.
     */
    @Override
    public EQNetstatKpiPart generateKpiFromProtocolBuffer(Netstat netstat) {
        if (netstat == null) {
            return new EQNetstatKpiPart(0, 0, new EQRadioKpiPart());
        }
        Integer sessionTime = ProtocolBufferWrapper.getValue(netstat.netstat_session_time);
        Integer sessionStop = ProtocolBufferWrapper.getValue(netstat.netstat_session_stop);
        return new EQNetstatKpiPart(sessionTime != null ? sessionTime : 0, sessionStop != null ? sessionStop : 0,
                new RadioBeginFullPojoAdapter().generateKpiFromProtocolBuffer(netstat.last_see_under_coverage));
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Netstat generateProtocolBufferFromKpi(EQNetstatKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Netstat.Builder()
                .netstat_session_time(ProtocolBufferWrapper.getValue(kpi.getSessionTime()))
                .netstat_session_stop(ProtocolBufferWrapper.getValue(kpi.getSessionStop()))
                .last_see_under_coverage(kpi.getLastSeeUnderCoverage() != null ? new RadioBeginFullPojoAdapter().generateProtocolBufferFromKpi(kpi.getLastSeeUnderCoverage()) : null)
                .build();
    }
}
