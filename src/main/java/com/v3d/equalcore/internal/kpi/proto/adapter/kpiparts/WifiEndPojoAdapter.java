/*
 * Maps the WifiEnd protocol buffer message to and from EQWiFiKpiPart, so the same part type
 * carries both begin and end readings. Decoding reads the _end-suffixed fields into the part's
 * setters, and encoding fills a WifiEnd.Builder from the getters before calling build(). WifiEnd
 * adds two loss values, signal strength loss and local signal quality loss, which both directions
 * copy. The state and band need numeric conversion, and the other fields pass through
 * ProtocolBufferWrapper.getValue. Without fields of its own, the adapter keeps no state between
 * calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiEnd;

import kotlin.collections.CollectionsKt;


import app.kpi3.EnumMappers;

public final class WifiEndPojoAdapter implements KpiPartProtoAdapter<EQWiFiKpiPart,WifiEnd> {

    /**
     * Decodes a WifiEnd into a new part. A null message still returns that empty part rather than
     * null, so the caller never has to null-check the result.
     */
    @Override
    public EQWiFiKpiPart generateKpiFromProtocolBuffer(WifiEnd protoBuffer) {
        EQWiFiKpiPart pojo = new EQWiFiKpiPart();
        if (protoBuffer == null) {
            return pojo;
        }
        // The end state indexes EQWiFiStatus.getEntries() by position. getOrNull turns a negative
        // or too-large index into a null status instead of an IndexOutOfBoundsException. If
        // wifi_state_end or its value is null, the status is also set to null.
        pojo.setStatus(protoBuffer.wifi_state_end != null && protoBuffer.wifi_state_end.value != null ? CollectionsKt.getOrNull(EQWiFiStatus.getEntries(), protoBuffer.wifi_state_end.value) : null);
        pojo.setType(ProtocolBufferWrapper.getValue(protoBuffer.wifi_type_end));
        pojo.setSpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_speed_end));
        pojo.setBssid(ProtocolBufferWrapper.getValue(protoBuffer.wifi_bssid_end));
        pojo.setSsid(ProtocolBufferWrapper.getValue(protoBuffer.wifi_ssid_end));
        pojo.setRssi(ProtocolBufferWrapper.getValue(protoBuffer.wifi_rssi_end));
        pojo.setFrequency(ProtocolBufferWrapper.getValue(protoBuffer.wifi_frequency_end));
        pojo.set24GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_24G_compatible_end));
        pojo.set5GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_5G_compatible_end));
        pojo.set6GCompatible(ProtocolBufferWrapper.getValue(protoBuffer.wifi_6G_compatible_end));
        pojo.setBandWidth(ProtocolBufferWrapper.getValue(protoBuffer.wifi_bandwidth_end));
        pojo.setDistance(ProtocolBufferWrapper.getValue(protoBuffer.wifi_distance_end));
        pojo.setChannel(ProtocolBufferWrapper.getValue(protoBuffer.wifi_channel_end));
        pojo.setBand(ProtocolBufferWrapper.getValue(protoBuffer.wifi_band_end));
        pojo.setCenterChannel(ProtocolBufferWrapper.getValue(protoBuffer.wifi_central_channel_end));
        pojo.setHiddenSSID(ProtocolBufferWrapper.getValue(protoBuffer.wifi_hidden_ssid_end));
        pojo.setSecurity(ProtocolBufferWrapper.getValue(protoBuffer.wifi_security_id_end));
        pojo.setGatewayAddress(ProtocolBufferWrapper.getValue(protoBuffer.wifi_gateway_address_end));
        pojo.setRxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_rx_phy_speed_end));
        pojo.setTxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_tx_phy_speed_end));
        pojo.setMaximumRxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_max_rx_phy_speed_end));
        pojo.setMaximumTxPhySpeed(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_max_tx_phy_speed_end));
        pojo.setRxPerformanceRate(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_rx_performance_rate_end));
        pojo.setTxPerformanceRate(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_tx_performance_rate_end));
        pojo.setNeighborCount(ProtocolBufferWrapper.getValue(protoBuffer.wifi_neighbour_count_end));
        pojo.setWifiStandard(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_standard_end));
        // These two loss values are copied only by the WifiEnd adapter, so a part decoded from a
        // WifiBegin leaves them unset.
        pojo.setSignalStrengthLoss(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_signal_strength_loss_end));
        pojo.setLocalSignalQualityLoss(ProtocolBufferWrapper.getValue(protoBuffer.wifi_station_local_signal_quality_loss_end));
        return pojo;
    }

    /**
     * Encodes a part into a WifiEnd. A null part returns null at once, which differs from the
     * decoder, where a null input still produces an object.
     */
    @Override
    public WifiEnd generateProtocolBufferFromKpi(EQWiFiKpiPart kpi) {
        if (kpi == null) {
            return null;
        }

        WifiEnd.Builder builder = new WifiEnd.Builder();
        // The status is converted by EnumMappers.dataStateToCode into the numeric code stored in
        // wifi_state_end.
        builder.wifi_state_end = ProtocolBufferWrapper.getValue(EnumMappers.dataStateToCode(kpi.getProtoStatus()));
        builder.wifi_type_end = ProtocolBufferWrapper.getValue(kpi.getProtoType());
        builder.wifi_speed_end = ProtocolBufferWrapper.getValue(kpi.getProtoSpeed());
        builder.wifi_bssid_end = ProtocolBufferWrapper.getValue(kpi.getProtoBssid());
        builder.wifi_ssid_end = ProtocolBufferWrapper.getValue(kpi.getProtoSsid());
        builder.wifi_rssi_end = ProtocolBufferWrapper.getValue(kpi.getProtoRssi());
        // The band is written as its ordinal, its zero-based declaration position, so the first
        // constant is sent as 0. Adding or reordering constants shifts these values. When no band
        // is set, null is passed through.
        builder.wifi_band_end = ProtocolBufferWrapper.getValue(kpi.getBand() != null ? kpi.getBand().ordinal() : null);
        builder.wifi_frequency_end = ProtocolBufferWrapper.getValue(kpi.getProtoFrequency());
        builder.wifi_24G_compatible_end = ProtocolBufferWrapper.getValue(kpi.getCompatibility24G());
        builder.wifi_5G_compatible_end = ProtocolBufferWrapper.getValue(kpi.getProto5GCompatible());
        builder.wifi_6G_compatible_end = ProtocolBufferWrapper.getValue(kpi.getCompatibility6G());
        builder.wifi_bandwidth_end = ProtocolBufferWrapper.getValue(kpi.getProtoBandwidth());
        builder.wifi_distance_end = ProtocolBufferWrapper.getValue(kpi.getProtoDistance());
        builder.wifi_channel_end = ProtocolBufferWrapper.getValue(kpi.getProtoChannel());
        builder.wifi_central_channel_end = ProtocolBufferWrapper.getValue(kpi.getCenterChannel());
        builder.wifi_hidden_ssid_end = ProtocolBufferWrapper.getValue(kpi.getHiddenSSID());
        builder.wifi_security_id_end = ProtocolBufferWrapper.getValue(kpi.getSecurity());
        builder.wifi_gateway_address_end = ProtocolBufferWrapper.getValue(kpi.getGatewayAddress());
        builder.wifi_station_rx_phy_speed_end = ProtocolBufferWrapper.getValue(kpi.getRxPhySpeed());
        builder.wifi_station_tx_phy_speed_end = ProtocolBufferWrapper.getValue(kpi.getTxPhySpeed());
        builder.wifi_station_max_rx_phy_speed_end = ProtocolBufferWrapper.getValue(kpi.getMaximumRxPhySpeed());
        builder.wifi_station_max_tx_phy_speed_end = ProtocolBufferWrapper.getValue(kpi.getMaximumTxPhySpeed());
        builder.wifi_station_rx_performance_rate_end = ProtocolBufferWrapper.getValue(kpi.getRxPerformanceRate());
        builder.wifi_station_tx_performance_rate_end = ProtocolBufferWrapper.getValue(kpi.getTxPerformanceRate());
        builder.wifi_neighbour_count_end = ProtocolBufferWrapper.getValue(kpi.getNeighborCount());
        builder.wifi_station_standard_end = ProtocolBufferWrapper.getValue(kpi.getWifiStandard());
        // The two loss getters feed only the _end message fields.
        builder.wifi_station_signal_strength_loss_end = ProtocolBufferWrapper.getValue(kpi.getSignalStrengthLoss());
        builder.wifi_station_local_signal_quality_loss_end = ProtocolBufferWrapper.getValue(kpi.getLocalSignalQualityLoss());

        return builder.build();
    }
}
