package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.enums.EQIpProtocol;
import com.v3d.equalcore.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.IpAddress;

/**
 * Adapter to convert provider {@link IpAddress} into kpi {@link EQIpAddressKpiPart} and vice versa.
 */
public class IpAddressPartPojoAdapter implements KpiPartProtoAdapter<EQIpAddressKpiPart, IpAddress> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQIpAddressKpiPart generateKpiFromProtocolBuffer(IpAddress ipAddress) {
        EQIpAddressKpiPart kpiPart = new EQIpAddressKpiPart();
        if (ipAddress != null) {
            kpiPart.setInternetServiceProvider(ProtocolBufferWrapper.getValue(ipAddress.internet_provider_service));
            kpiPart.setPrivateIpAddress(ProtocolBufferWrapper.getValue(ipAddress.private_ip_address));
            kpiPart.setProtocolPrivateIpAddress(toProtocol(ProtocolBufferWrapper.getValue(ipAddress.protocol_private_ip_address)));
            kpiPart.setPublicIpAddress(ProtocolBufferWrapper.getValue(ipAddress.public_ip_address));
            kpiPart.setProtocolPublicIpAddress(toProtocol(ProtocolBufferWrapper.getValue(ipAddress.protocol_public_ip_address)));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public IpAddress generateProtocolBufferFromKpi(EQIpAddressKpiPart kpi) {
        if (kpi != null) {
            return new IpAddress.Builder()
                    .internet_provider_service(ProtocolBufferWrapper.getValue(kpi.getInternetServiceProvider()))
                    .private_ip_address(ProtocolBufferWrapper.getValue(kpi.getProtoPrivateIpAddress()))
                    .protocol_private_ip_address(ProtocolBufferWrapper.getValue(toCode(kpi.getProtoProtocolPrivateIpAddress())))
                    .public_ip_address(ProtocolBufferWrapper.getValue(kpi.getProtoPublicIpAddress()))
                    .protocol_public_ip_address(ProtocolBufferWrapper.getValue(toCode(kpi.getProtoProtocolPublicIpAddress())))
                    .build();
        }
        return null;
    }

    private static Integer toCode(EQIpProtocol protocol) {
        return protocol != null ? protocol.ordinal() : null;
    }

    private static EQIpProtocol toProtocol(Integer code) {
        return code != null && code >= 0 && code < EQIpProtocol.values().length ? EQIpProtocol.values()[code] : null;
    }
}
