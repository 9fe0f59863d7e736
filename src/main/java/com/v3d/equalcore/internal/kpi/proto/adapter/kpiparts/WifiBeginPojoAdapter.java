/*
 * Converts WiFi readings between the WifiBegin protocol buffer message and the EQWiFiKpiPart
 * object, with one method for each direction. Decoding copies each WifiBegin field it reads into
 * the matching setter, and encoding copies the part's getters into a WifiBegin.Builder and builds
 * the message. Every field goes through ProtocolBufferWrapper.getValue except the decoded state,
 * and the state and band also get their own numeric conversion. The class has no fields, so calls
 * share no state and may come in any order.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiBegin;

import kotlin.collections.CollectionsKt;


import app.kpi3.EnumMappers;

public final class WifiBeginPojoAdapter implements KpiPartProtoAdapter<EQWiFiKpiPart, WifiBegin> {

    /**
     * Builds a part from a received WifiBegin by setting each part property from the proto field
     * named for it.
     */
    @Override
    public EQWiFiKpiPart generateKpiFromProtocolBuffer(WifiBegin protoBuffer) {
        EQWiFiKpiPart pojo = new EQWiFiKpiPart();
        // A null message returns a newly constructed part with nothing set, never null, so callers
        // always get an object to read.
        if (protoBuffer == null) {
            return pojo;
        }
        // The state is a position in EQWiFiStatus.getEntries(), so 0 selects the first entry. An
        // index below zero, or equal to or beyond the entry count, gives null through getOrNull
        // instead of throwing. A missing wrapper or a null value inside it also leaves the status
        // null.
        pojo.setStatus(protoBuffer.wifi_state != null && protoBuffer.wifi_state.value != null ? CollectionsKt.getOrNull(EQWiFiStatus.getEntries(), protoBuffer.wifi_state.value) : null);
        pojo.setType(ProtocolBufferWrapper.getValue(protoBuffer.wifi_type));
        pojo.setSpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_speed));
        pojo.setBssid(ProtocolBufferWrapper.getValue(protoBuffer.wifi_bssid));
        pojo.setSsid(ProtocolBufferWrapper.getValue(protoBuffer.wifi_ssid));
        pojo.setRssi(ProtocolBufferWrapper.getValue(protoBuffer.wifi_rssi));
        pojo.setFrequency(ProtocolBufferWrapper.getValue(protoBuffer.wifi_frequency));
        pojo.set24GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_24G_compatible));
        pojo.set5GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_5G_compatible));
        pojo.set6GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_6G_compatible));
        pojo.setBandWidth(ProtocolBufferWrapper.getValue(protoBuffer.wifi_bandwidth));
        pojo.setDistance(ProtocolBufferWrapper.getValue(protoBuffer.wifi_distance));
        pojo.setChannel(ProtocolBufferWrapper.getValue(protoBuffer.wifi_channel));
        pojo.setCenterChannel(ProtocolBufferWrapper.getValue(protoBuffer.wifi_central_channel));
        // The band arrives as the number the encoder derives from the enum ordinal, and it is
        // passed on through getValue.
        pojo.setBand(ProtocolBufferWrapper.getValue(protoBuffer.wifi_band));
        pojo.setHiddenSSID(ProtocolBufferWrapper.getValue(protoBuffer.wifi_hidden_ssid));
        pojo.setSecurity(ProtocolBufferWrapper.getValue(protoBuffer.wifi_security_id));
        pojo.setGatewayAddress(ProtocolBufferWrapper.getValue(protoBuffer.wifi_gateway_address));
        pojo.setRxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_rx_phy_speed));
        pojo.setTxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_tx_phy_speed));
        pojo.setMaximumRxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_max_rx_phy_speed));
        pojo.setMaximumTxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_max_tx_phy_speed));
        pojo.setRxPerformanceRate(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_rx_performance_rate));
        pojo.setTxPerformanceRate(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_tx_performance_rate));
        pojo.setNeighborCount(ProtocolBufferWrapper.getValue(protoBuffer.wifi_neighbour_count));
        pojo.setWifiStandard(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_standard));
        return pojo;
    }

    /**
     * Builds a WifiBegin from a part. Unlike the decoder, a null part gives a null message, so
     * callers must check the result.
     */
    @Override
    public WifiBegin generateProtocolBufferFromKpi(EQWiFiKpiPart kpi) {
        if (kpi == null) {
            return null;
        }

        WifiBegin.Builder builder = new WifiBegin.Builder();
        // The status is turned into a numeric code by EnumMappers.dataStateToCode before it is
        // wrapped into wifi_state.
        builder.wifi_state = ProtocolBufferWrapper.getValue(EnumMappers.dataStateToCode(kpi.getProtoStatus()));
        builder.wifi_type = ProtocolBufferWrapper.getValue(kpi.getProtoType());
        builder.wifi_speed = ProtocolBufferWrapper.getValue(kpi.getProtoSpeed());
        builder.wifi_bssid = ProtocolBufferWrapper.getValue(kpi.getProtoBssid());
        builder.wifi_ssid = ProtocolBufferWrapper.getValue(kpi.getProtoSsid());
        builder.wifi_rssi = ProtocolBufferWrapper.getValue(kpi.getProtoRssi());
        // The band is sent as its enum ordinal, so the third declared constant becomes 2.
        // Reordering that enum's constants therefore changes the numbers sent. A null band sends
        // null through getValue.
        builder.wifi_band = ProtocolBufferWrapper.getValue(kpi.getBand() != null ? kpi.getBand().ordinal() : null);
        builder.wifi_frequency = ProtocolBufferWrapper.getValue(kpi.getProtoFrequency());
        // The 24G and 6G flags are read with the getCompatibility getters, while the 5G flag uses
        // getProto5GCompatible.
        builder.wifi_24G_compatible = ProtocolBufferWrapper.getValue(kpi.getCompatibility24G());
        builder.wifi_5G_compatible = ProtocolBufferWrapper.getValue(kpi.getProto5GCompatible());
        builder.wifi_6G_compatible = ProtocolBufferWrapper.getValue(kpi.getCompatibility6G());
        builder.wifi_bandwidth = ProtocolBufferWrapper.getValue(kpi.getProtoBandwidth());
        builder.wifi_distance = ProtocolBufferWrapper.getValue(kpi.getProtoDistance());
        builder.wifi_channel = ProtocolBufferWrapper.getValue(kpi.getProtoChannel());
        builder.wifi_central_channel = ProtocolBufferWrapper.getValue(kpi.getCenterChannel());
        builder.wifi_hidden_ssid = ProtocolBufferWrapper.getValue(kpi.getHiddenSSID());
        builder.wifi_security_id = ProtocolBufferWrapper.getValue(kpi.getSecurity());
        builder.wifi_gateway_address = ProtocolBufferWrapper.getValue(kpi.getGatewayAddress());
        builder.wifi_station_rx_phy_speed = ProtocolBufferWrapper.getValue(kpi.getRxPhySpeed());
        builder.wifi_station_tx_phy_speed = ProtocolBufferWrapper.getValue(kpi.getTxPhySpeed());
        builder.wifi_station_max_rx_phy_speed = ProtocolBufferWrapper.getValue(kpi.getMaximumRxPhySpeed());
        builder.wifi_station_max_tx_phy_speed = ProtocolBufferWrapper.getValue(kpi.getMaximumTxPhySpeed());
        builder.wifi_station_rx_performance_rate = ProtocolBufferWrapper.getValue(kpi.getRxPerformanceRate());
        builder.wifi_station_tx_performance_rate = ProtocolBufferWrapper.getValue(kpi.getTxPerformanceRate());
        builder.wifi_neighbour_count = ProtocolBufferWrapper.getValue(kpi.getNeighborCount());
        builder.wifi_station_standard = ProtocolBufferWrapper.getValue(kpi.getWifiStandard());

        return builder.build();
    }
}
