package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQPingKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Ping;

/**
 * Adapter to convert provider {@link Ping} into kpi {@link EQPingKpiPart} and vice versa. The
 * message's ipAddress is mapped by {@link IpAddressPartPojoAdapter}.
 */
public class PingPartPojoAdapter implements KpiPartProtoAdapter<EQPingKpiPart, Ping> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQPingKpiPart generateKpiFromProtocolBuffer(Ping ping) {
        EQPingKpiPart kpiPart = new EQPingKpiPart();
        if (ping != null) {
            kpiPart.setTimeout(ProtocolBufferWrapper.getValue(ping.ping_timeout));
            kpiPart.setUrl(ProtocolBufferWrapper.getValue(ping.ping_url));
            kpiPart.setEndId(ProtocolBufferWrapper.getValue(ping.ping_end_id));
            kpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(ping.ping_terminaison_code));
            kpiPart.setPingTime(ProtocolBufferWrapper.getValue(ping.ping_ping_time));
            kpiPart.setIpAdress(ProtocolBufferWrapper.getValue(ping.ping_ip_adress));
            kpiPart.setPort(ProtocolBufferWrapper.getValue(ping.ping_port));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Ping generateProtocolBufferFromKpi(EQPingKpiPart kpi) {
        if (kpi != null) {
            return new Ping.Builder()
                    .ping_timeout(ProtocolBufferWrapper.getValue(kpi.getTimeout()))
                    .ping_url(ProtocolBufferWrapper.getValue(kpi.getUrl()))
                    .ping_end_id(ProtocolBufferWrapper.getValue(kpi.getEndId()))
                    .ping_terminaison_code(ProtocolBufferWrapper.getValue(kpi.getTerminaisonCode()))
                    .ping_ping_time(ProtocolBufferWrapper.getValue(kpi.getPingTime()))
                    .ping_ip_adress(ProtocolBufferWrapper.getValue(kpi.getIpAdress()))
                    .ping_port(ProtocolBufferWrapper.getValue(kpi.getPort()))
                    .build();
        }
        return null;
    }
}
