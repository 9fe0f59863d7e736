package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.WifiAccessPointsKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.WifiAccessPoints;

/**
 * Adapter to convert provider {@link WifiAccessPoints} into kpi {@link WifiAccessPointsKpiPart} and vice versa, for the access points seen at the start of a test (Mscore.wifi_ap).
 */
public class WifiAccessPointsBeginPojoAdapter implements KpiPartProtoAdapter<WifiAccessPointsKpiPart, WifiAccessPoints> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public WifiAccessPointsKpiPart generateKpiFromProtocolBuffer(WifiAccessPoints wifiAccessPoints) {
        WifiAccessPointsKpiPart kpiPart = new WifiAccessPointsKpiPart();
        if (wifiAccessPoints != null) {
            kpiPart.setDualBand(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_dual_band));
            kpiPart.setNumberOfFree5GHzChannels(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_number_of_free_5ghz_channels));
            kpiPart.setWifi5GHzBestChannel(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_5ghz_best_channel));
            kpiPart.setWifi5GHzBestChannelMargin(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_5ghz_best_channel_margin));
            kpiPart.setNumberOfFree24GHzChannels(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_number_of_free_24ghz_channels));
            kpiPart.setWifi24GHzBestChannel(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_24ghz_best_channel));
            kpiPart.setWifi24GHzBestChannelMargin(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_24ghz_best_channel_margin));
            kpiPart.setWifiBestConcurrentAccessPointSignalLevel(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_best_concurrent_access_point_signal_level));
            kpiPart.setWifiConcurrentAccessPoints(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_wifi_concurrent_access_points));
            kpiPart.setAPs24GHz(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_aps_24ghz));
            kpiPart.setAPs5GHz(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_aps_5ghz));
            kpiPart.setSINRInterferingAPs(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_sinr_interfering_aps));
            kpiPart.setRSSIInterferingAPs(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_rssi_interfering_aps));
            kpiPart.setRepeaters(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_repeaters));
            kpiPart.setBestRepeaterMargin(ProtocolBufferWrapper.getValue(wifiAccessPoints.wifi_access_points_best_repeater_margin));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public WifiAccessPoints generateProtocolBufferFromKpi(WifiAccessPointsKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new WifiAccessPoints.Builder()
                .wifi_access_points_dual_band(ProtocolBufferWrapper.getValue(kpi.getDualBand()))
                .wifi_access_points_number_of_free_5ghz_channels(ProtocolBufferWrapper.getValue(kpi.getNumberOfFree5GHzChannels()))
                .wifi_access_points_wifi_5ghz_best_channel(ProtocolBufferWrapper.getValue(kpi.getWifi5GHzBestChannel()))
                .wifi_access_points_wifi_5ghz_best_channel_margin(ProtocolBufferWrapper.getValue(kpi.getWifi5GHzBestChannelMargin()))
                .wifi_access_points_number_of_free_24ghz_channels(ProtocolBufferWrapper.getValue(kpi.getNumberOfFree24GHzChannels()))
                .wifi_access_points_wifi_24ghz_best_channel(ProtocolBufferWrapper.getValue(kpi.getWifi24GHzBestChannel()))
                .wifi_access_points_wifi_24ghz_best_channel_margin(ProtocolBufferWrapper.getValue(kpi.getWifi24GHzBestChannelMargin()))
                .wifi_access_points_wifi_best_concurrent_access_point_signal_level(ProtocolBufferWrapper.getValue(kpi.getWifiBestConcurrentAccessPointSignalLevel()))
                .wifi_access_points_wifi_concurrent_access_points(ProtocolBufferWrapper.getValue(kpi.getWifiConcurrentAccessPoints()))
                .wifi_access_points_aps_24ghz(ProtocolBufferWrapper.getValue(kpi.getAPs24GHz()))
                .wifi_access_points_aps_5ghz(ProtocolBufferWrapper.getValue(kpi.getAPs5GHz()))
                .wifi_access_points_sinr_interfering_aps(ProtocolBufferWrapper.getValue(kpi.getSINRInterferingAPs()))
                .wifi_access_points_rssi_interfering_aps(ProtocolBufferWrapper.getValue(kpi.getRSSIInterferingAPs()))
                .wifi_access_points_repeaters(ProtocolBufferWrapper.getValue(kpi.getRepeaters()))
                .wifi_access_points_best_repeater_margin(ProtocolBufferWrapper.getValue(kpi.getBestRepeaterMargin()))
                .build();
    }
}
