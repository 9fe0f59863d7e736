package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.equalcore.internal.kpi.part.BeaconKpiPart;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Beacon;

/**
 * Adapter to convert provider {@link Beacon} into kpi {@link BeaconKpiPart} and vice versa.
 */
public class BeaconPartPojoAdapter implements KpiPartProtoAdapter<BeaconKpiPart, Beacon> {

    /**
     * Never returns null: a null message yields an empty part.
     */
    @Override
    public BeaconKpiPart generateKpiFromProtocolBuffer(Beacon beacon) {
        BeaconKpiPart kpiPart = new BeaconKpiPart();
        if (beacon != null) {
            kpiPart.setTimestamp(ProtocolBufferWrapper.getValue(beacon.beacon_timestamp));
            kpiPart.setSsid(ProtocolBufferWrapper.getValue(beacon.beacon_ssid));
            kpiPart.setStationCount(ProtocolBufferWrapper.getValue(beacon.beacon_station_count));
            kpiPart.setChannelUtilization(ProtocolBufferWrapper.getValue(beacon.beacon_channel_utilization));
            kpiPart.setMinimumBasicRate(ProtocolBufferWrapper.getValue(beacon.beacon_minimum_basic_rate));
            kpiPart.setMinimumSupportedRate(ProtocolBufferWrapper.getValue(beacon.beacon_minimum_supported_rate));
            kpiPart.setRmSupported(ProtocolBufferWrapper.getValue(beacon.beacon_802_11k));
            kpiPart.setBssTransition(ProtocolBufferWrapper.getValue(beacon.beacon_802_11v));
            kpiPart.setHtMaximumSupportedChannelWidth(ProtocolBufferWrapper.getValue(beacon.beacon_ht_maximum_supported_channel_width));
            kpiPart.setHtMcs(ProtocolBufferWrapper.getValue(beacon.beacon_ht_mcs));
            kpiPart.setHtPrimaryChannel(ProtocolBufferWrapper.getValue(beacon.beacon_ht_primary_channel));
            kpiPart.setHtSecondaryChannelOffset(ProtocolBufferWrapper.getValue(beacon.beacon_ht_secondary_channel_offset));
            kpiPart.setHtShortGi20MHz(ProtocolBufferWrapper.getValue(beacon.beacon_ht_short_gi_20_mhz));
            kpiPart.setHtShortGi40MHz(ProtocolBufferWrapper.getValue(beacon.beacon_ht_short_gi_40_mhz));
            kpiPart.setVhtMaximumSupportedChannelWidth(ProtocolBufferWrapper.getValue(beacon.beacon_vht_maximum_supported_channel_width));
            kpiPart.setVhtRxMcs(ProtocolBufferWrapper.getValue(beacon.beacon_vht_rx_mcs));
            kpiPart.setVhtTxMcs(ProtocolBufferWrapper.getValue(beacon.beacon_vht_tx_mcs));
            kpiPart.setVhtSuBeamformerCapable(ProtocolBufferWrapper.getValue(beacon.beacon_vht_su_beamformer_capable));
            kpiPart.setVhtMuBeamformerCapable(ProtocolBufferWrapper.getValue(beacon.beacon_vht_mu_beamformer_capable));
            kpiPart.setVhtChannelWidth(ProtocolBufferWrapper.getValue(beacon.beacon_vht_channel_width));
            kpiPart.setVhtChannelCenterSegment0(ProtocolBufferWrapper.getValue(beacon.beacon_vht_channel_center_segment_0));
            kpiPart.setVhtChannelCenterSegment1(ProtocolBufferWrapper.getValue(beacon.beacon_vht_channel_center_segment_1));
            kpiPart.setVhtShortGi80MHz(ProtocolBufferWrapper.getValue(beacon.beacon_vht_short_gi_80_mhz));
            kpiPart.setVhtShortGi160MHz(ProtocolBufferWrapper.getValue(beacon.beacon_vht_short_gi_160_mhz));
            kpiPart.setHeSupported40MHzIn2_4GHz(ProtocolBufferWrapper.getValue(beacon.beacon_he_supported_40_mhz_in_2_4_ghz));
            kpiPart.setHeSupported40_80MHzIn5GHz(ProtocolBufferWrapper.getValue(beacon.beacon_he_supported_40_80_mhz_in_5_ghz));
            kpiPart.setHeSupported160MHzIn5GHz(ProtocolBufferWrapper.getValue(beacon.beacon_he_supported_160_mhz_in_5_ghz));
            kpiPart.setHeSupported160_80_80MHzIn5GHz(ProtocolBufferWrapper.getValue(beacon.beacon_he_supported_160_80_80_mhz_in_5_ghz));
            kpiPart.setHeRxMcs80(ProtocolBufferWrapper.getValue(beacon.beacon_he_rx_mcs_80));
            kpiPart.setHeTxMcs80(ProtocolBufferWrapper.getValue(beacon.beacon_he_tx_mcs_80));
            kpiPart.setHeRxMcs160(ProtocolBufferWrapper.getValue(beacon.beacon_he_rx_mcs_160));
            kpiPart.setHeTxMcs160(ProtocolBufferWrapper.getValue(beacon.beacon_he_tx_mcs_160));
            kpiPart.setHeSuBeamformerCapable(ProtocolBufferWrapper.getValue(beacon.beacon_he_su_beamformer_capable));
            kpiPart.setHeMuBeamformerCapable(ProtocolBufferWrapper.getValue(beacon.beacon_he_mu_beamformer_capable));
            kpiPart.setMaximumSpatialStreamsRx(ProtocolBufferWrapper.getValue(beacon.beacon_maximum_spatial_streams_rx));
            kpiPart.setMaximumSpatialStreamsTx(ProtocolBufferWrapper.getValue(beacon.beacon_maximum_spatial_streams_tx));
            kpiPart.setLowerChannelUsed(ProtocolBufferWrapper.getValue(beacon.beacon_lower_channel_used));
            kpiPart.setUpperChannelUsed(ProtocolBufferWrapper.getValue(beacon.beacon_upper_channel_used));
            kpiPart.setWpsVersion(ProtocolBufferWrapper.getValue(beacon.beacon_wps_version));
            kpiPart.setDeviceName(ProtocolBufferWrapper.getValue(beacon.beacon_device_name));
            kpiPart.setModelName(ProtocolBufferWrapper.getValue(beacon.beacon_model_name));
            kpiPart.setModelNumber(ProtocolBufferWrapper.getValue(beacon.beacon_model_number));
            kpiPart.setManufacturer(ProtocolBufferWrapper.getValue(beacon.beacon_manufacturer));
            kpiPart.setInformationElementsAvailable(ProtocolBufferWrapper.getValue(beacon.beacon_information_elements_available));
            kpiPart.setCapabilities(ProtocolBufferWrapper.getValue(beacon.beacon_capabilities));
            kpiPart.setPasspointNetwork(ProtocolBufferWrapper.getValue(beacon.beacon_is_passpoint_network));
            kpiPart.setIs80211mcResponder(ProtocolBufferWrapper.getValue(beacon.beacon_is_802_11mc_responder));
            kpiPart.setFrequency(ProtocolBufferWrapper.getValue(beacon.beacon_frequency));
            kpiPart.setFrequencyBand(ProtocolBufferWrapper.getValue(beacon.beacon_frequency_band));
            kpiPart.setMinimumFrequency(ProtocolBufferWrapper.getValue(beacon.beacon_minimum_frequency));
            kpiPart.setMaximumFrequency(ProtocolBufferWrapper.getValue(beacon.beacon_maximum_frequency));
            kpiPart.setVhtCenterFrequency0(ProtocolBufferWrapper.getValue(beacon.beacon_vht_center_frequency_0));
            kpiPart.setVhtCenterFrequency1(ProtocolBufferWrapper.getValue(beacon.beacon_vht_center_frequency_1));
            kpiPart.set80211bSpeed(ProtocolBufferWrapper.getValue(beacon.beacon_ieee_802_11b));
            kpiPart.set80211gSpeed(ProtocolBufferWrapper.getValue(beacon.beacon_ieee_802_11g));
            kpiPart.set80211nSpeed(ProtocolBufferWrapper.getValue(beacon.beacon_ieee_802_11n));
            kpiPart.set80211acSpeed(ProtocolBufferWrapper.getValue(beacon.beacon_ieee_802_11ac));
            kpiPart.set80211axSpeed(ProtocolBufferWrapper.getValue(beacon.beacon_ieee_802_11ax));
        }
        return kpiPart;
    }

    /**
     * Returns null for a null part.
     */
    @Override
    public Beacon generateProtocolBufferFromKpi(BeaconKpiPart kpi) {
        if (kpi == null) {
            return null;
        }
        return new Beacon.Builder()
                .beacon_timestamp(ProtocolBufferWrapper.getValue(kpi.getTimestamp()))
                .beacon_ssid(ProtocolBufferWrapper.getValue(kpi.getSsid()))
                .beacon_station_count(ProtocolBufferWrapper.getValue(kpi.getStationCount()))
                .beacon_channel_utilization(ProtocolBufferWrapper.getValue(kpi.getChannelUtilization()))
                .beacon_minimum_basic_rate(ProtocolBufferWrapper.getValue(kpi.getMinimumBasicRate()))
                .beacon_minimum_supported_rate(ProtocolBufferWrapper.getValue(kpi.getMinimumSupportedRate()))
                .beacon_802_11k(ProtocolBufferWrapper.getValue(kpi.getRmSupported()))
                .beacon_802_11v(ProtocolBufferWrapper.getValue(kpi.getBssTransition()))
                .beacon_ht_maximum_supported_channel_width(ProtocolBufferWrapper.getValue(kpi.getHtMaximumSupportedChannelWidth()))
                .beacon_ht_mcs(ProtocolBufferWrapper.getValue(kpi.getHtMcs()))
                .beacon_ht_primary_channel(ProtocolBufferWrapper.getValue(kpi.getHtPrimaryChannel()))
                .beacon_ht_secondary_channel_offset(ProtocolBufferWrapper.getValue(kpi.getHtSecondaryChannelOffset()))
                .beacon_ht_short_gi_20_mhz(ProtocolBufferWrapper.getValue(kpi.getHtShortGi20MHz()))
                .beacon_ht_short_gi_40_mhz(ProtocolBufferWrapper.getValue(kpi.getHtShortGi40MHz()))
                .beacon_vht_maximum_supported_channel_width(ProtocolBufferWrapper.getValue(kpi.getVhtMaximumSupportedChannelWidth()))
                .beacon_vht_rx_mcs(ProtocolBufferWrapper.getValue(kpi.getVhtRxMcs()))
                .beacon_vht_tx_mcs(ProtocolBufferWrapper.getValue(kpi.getVhtTxMcs()))
                .beacon_vht_su_beamformer_capable(ProtocolBufferWrapper.getValue(kpi.getVhtSuBeamformerCapable()))
                .beacon_vht_mu_beamformer_capable(ProtocolBufferWrapper.getValue(kpi.getVhtMuBeamformerCapable()))
                .beacon_vht_channel_width(ProtocolBufferWrapper.getValue(kpi.getVhtChannelWidth()))
                .beacon_vht_channel_center_segment_0(ProtocolBufferWrapper.getValue(kpi.getVhtChannelCenterSegment0()))
                .beacon_vht_channel_center_segment_1(ProtocolBufferWrapper.getValue(kpi.getVhtChannelCenterSegment1()))
                .beacon_vht_short_gi_80_mhz(ProtocolBufferWrapper.getValue(kpi.getVhtShortGi80MHz()))
                .beacon_vht_short_gi_160_mhz(ProtocolBufferWrapper.getValue(kpi.getVhtShortGi160MHz()))
                .beacon_he_supported_40_mhz_in_2_4_ghz(ProtocolBufferWrapper.getValue(kpi.getHeSupported40MHzIn2_4GHz()))
                .beacon_he_supported_40_80_mhz_in_5_ghz(ProtocolBufferWrapper.getValue(kpi.getHeSupported40_80MHzIn5GHz()))
                .beacon_he_supported_160_mhz_in_5_ghz(ProtocolBufferWrapper.getValue(kpi.getHeSupported160MHzIn5GHz()))
                .beacon_he_supported_160_80_80_mhz_in_5_ghz(ProtocolBufferWrapper.getValue(kpi.getHeSupported160_80_80MHzIn5GHz()))
                .beacon_he_rx_mcs_80(ProtocolBufferWrapper.getValue(kpi.getHeRxMcs80()))
                .beacon_he_tx_mcs_80(ProtocolBufferWrapper.getValue(kpi.getHeTxMcs80()))
                .beacon_he_rx_mcs_160(ProtocolBufferWrapper.getValue(kpi.getHeRxMcs160()))
                .beacon_he_tx_mcs_160(ProtocolBufferWrapper.getValue(kpi.getHeTxMcs160()))
                .beacon_he_su_beamformer_capable(ProtocolBufferWrapper.getValue(kpi.getHeSuBeamformerCapable()))
                .beacon_he_mu_beamformer_capable(ProtocolBufferWrapper.getValue(kpi.getHeMuBeamformerCapable()))
                .beacon_maximum_spatial_streams_rx(ProtocolBufferWrapper.getValue(kpi.getMaximumSpatialStreamsRx()))
                .beacon_maximum_spatial_streams_tx(ProtocolBufferWrapper.getValue(kpi.getMaximumSpatialStreamsTx()))
                .beacon_lower_channel_used(ProtocolBufferWrapper.getValue(kpi.getLowerChannelUsed()))
                .beacon_upper_channel_used(ProtocolBufferWrapper.getValue(kpi.getUpperChannelUsed()))
                .beacon_wps_version(ProtocolBufferWrapper.getValue(kpi.getWpsVersion()))
                .beacon_device_name(ProtocolBufferWrapper.getValue(kpi.getDeviceName()))
                .beacon_model_name(ProtocolBufferWrapper.getValue(kpi.getModelName()))
                .beacon_model_number(ProtocolBufferWrapper.getValue(kpi.getModelNumber()))
                .beacon_manufacturer(ProtocolBufferWrapper.getValue(kpi.getManufacturer()))
                .beacon_information_elements_available(ProtocolBufferWrapper.getValue(kpi.getInformationElementsAvailable()))
                .beacon_capabilities(ProtocolBufferWrapper.getValue(kpi.getCapabilities()))
                .beacon_is_passpoint_network(ProtocolBufferWrapper.getValue(kpi.getPasspointNetwork()))
                .beacon_is_802_11mc_responder(ProtocolBufferWrapper.getValue(kpi.getIs80211mcResponder()))
                .beacon_frequency(ProtocolBufferWrapper.getValue(kpi.getFrequency()))
                .beacon_frequency_band(ProtocolBufferWrapper.getValue(kpi.getFrequencyBand()))
                .beacon_minimum_frequency(ProtocolBufferWrapper.getValue(kpi.getMinimumFrequency()))
                .beacon_maximum_frequency(ProtocolBufferWrapper.getValue(kpi.getMaximumFrequency()))
                .beacon_vht_center_frequency_0(ProtocolBufferWrapper.getValue(kpi.getVhtCenterFrequency0()))
                .beacon_vht_center_frequency_1(ProtocolBufferWrapper.getValue(kpi.getVhtCenterFrequency1()))
                .beacon_ieee_802_11b(ProtocolBufferWrapper.getValue(kpi.get80211bSpeed()))
                .beacon_ieee_802_11g(ProtocolBufferWrapper.getValue(kpi.get80211gSpeed()))
                .beacon_ieee_802_11n(ProtocolBufferWrapper.getValue(kpi.get80211nSpeed()))
                .beacon_ieee_802_11ac(ProtocolBufferWrapper.getValue(kpi.get80211acSpeed()))
                .beacon_ieee_802_11ax(ProtocolBufferWrapper.getValue(kpi.get80211axSpeed()))
                .build();
    }
}
