package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.EQNetworkKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Network;

/**
 * Adapter to convert provider {@link Network} into kpi {@link EQNetworkKpiPart} and vice versa.
 */
public class NetworkPojoAdapter implements KpiPartProtoAdapter<EQNetworkKpiPart, Network> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public EQNetworkKpiPart generateKpiFromProtocolBuffer(Network network) {
        EQNetworkKpiPart kpiPart = new EQNetworkKpiPart();
        if (network != null) {
            kpiPart.setIshoNumber(ProtocolBufferWrapper.getValue(network.network_isho_number));
            kpiPart.set2GTimeValue(ProtocolBufferWrapper.getValue(network.network_2g_time_value));
            kpiPart.set3GTimeValue(ProtocolBufferWrapper.getValue(network.network_3g_time_value));
            kpiPart.set4GTimeValue(ProtocolBufferWrapper.getValue(network.network_4g_time_value));
            kpiPart.set5GTimeValue(ProtocolBufferWrapper.getValue(network.network_5g_time_value));
            kpiPart.setCellularTimeValue(ProtocolBufferWrapper.getValue(network.network_cellular_time_value));
            kpiPart.setWifiTimeValue(ProtocolBufferWrapper.getValue(network.network_wifi_time_value));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Network generateProtocolBufferFromKpi(EQNetworkKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Network.Builder()
                .network_isho_number(ProtocolBufferWrapper.getValue(kpi.getProtoIshoNumber()))
                .network_2g_time_value(ProtocolBufferWrapper.getValue(kpi.getProto2GTimeValue()))
                .network_3g_time_value(ProtocolBufferWrapper.getValue(kpi.getProto3GTimeValue()))
                .network_4g_time_value(ProtocolBufferWrapper.getValue(kpi.getProto4GTimeValue()))
                .network_5g_time_value(ProtocolBufferWrapper.getValue(kpi.getProto5GTimeValue()))
                .network_cellular_time_value(ProtocolBufferWrapper.getValue(kpi.getProtoCellularTimeValue()))
                .network_wifi_time_value(ProtocolBufferWrapper.getValue(kpi.getProtoWifiTimeValue()))
                .build();
    }
}
