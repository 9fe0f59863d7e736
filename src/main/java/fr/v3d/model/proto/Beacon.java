package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * Beacon of the Wi-Fi access point of a scoring test (Mscore.beacon).
 */
public final class Beacon extends Message<Beacon, Beacon.Builder> {
  public static final ProtoAdapter<Beacon> ADAPTER = new ProtoAdapter_Beacon();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value beacon_timestamp;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_ssid;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_station_count;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue beacon_channel_utilization;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_minimum_basic_rate;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_minimum_supported_rate;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_802_11k;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_802_11v;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ht_maximum_supported_channel_width;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ht_mcs;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ht_primary_channel;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ht_secondary_channel_offset;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_ht_short_gi_20_mhz;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_ht_short_gi_40_mhz;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_maximum_supported_channel_width;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_rx_mcs;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_tx_mcs;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_vht_su_beamformer_capable;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_vht_mu_beamformer_capable;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_channel_width;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_channel_center_segment_0;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_channel_center_segment_1;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_vht_short_gi_80_mhz;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_vht_short_gi_160_mhz;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_supported_40_mhz_in_2_4_ghz;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_supported_40_80_mhz_in_5_ghz;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_supported_160_mhz_in_5_ghz;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_supported_160_80_80_mhz_in_5_ghz;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_he_rx_mcs_80;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_he_tx_mcs_80;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_he_rx_mcs_160;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_he_tx_mcs_160;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_su_beamformer_capable;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_he_mu_beamformer_capable;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_maximum_spatial_streams_rx;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_maximum_spatial_streams_tx;

  @WireField(
      tag = 37,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_lower_channel_used;

  @WireField(
      tag = 38,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_upper_channel_used;

  @WireField(
      tag = 39,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_wps_version;

  @WireField(
      tag = 40,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_device_name;

  @WireField(
      tag = 41,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_model_name;

  @WireField(
      tag = 42,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_model_number;

  @WireField(
      tag = 43,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_manufacturer;

  @WireField(
      tag = 44,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_information_elements_available;

  @WireField(
      tag = 45,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue beacon_capabilities;

  @WireField(
      tag = 46,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_is_passpoint_network;

  @WireField(
      tag = 47,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue beacon_is_802_11mc_responder;

  @WireField(
      tag = 48,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_frequency;

  @WireField(
      tag = 49,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_frequency_band;

  @WireField(
      tag = 50,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_minimum_frequency;

  @WireField(
      tag = 51,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_maximum_frequency;

  @WireField(
      tag = 52,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_center_frequency_0;

  @WireField(
      tag = 53,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_vht_center_frequency_1;

  @WireField(
      tag = 54,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ieee_802_11b;

  @WireField(
      tag = 55,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ieee_802_11g;

  @WireField(
      tag = 56,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ieee_802_11n;

  @WireField(
      tag = 57,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ieee_802_11ac;

  @WireField(
      tag = 58,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value beacon_ieee_802_11ax;

  public Beacon(Int64Value beacon_timestamp, StringValue beacon_ssid, Int32Value beacon_station_count, DoubleValue beacon_channel_utilization, Int32Value beacon_minimum_basic_rate, Int32Value beacon_minimum_supported_rate, BoolValue beacon_802_11k, BoolValue beacon_802_11v, Int32Value beacon_ht_maximum_supported_channel_width, Int32Value beacon_ht_mcs, Int32Value beacon_ht_primary_channel, Int32Value beacon_ht_secondary_channel_offset, BoolValue beacon_ht_short_gi_20_mhz, BoolValue beacon_ht_short_gi_40_mhz, Int32Value beacon_vht_maximum_supported_channel_width, Int32Value beacon_vht_rx_mcs, Int32Value beacon_vht_tx_mcs, BoolValue beacon_vht_su_beamformer_capable, BoolValue beacon_vht_mu_beamformer_capable, Int32Value beacon_vht_channel_width, Int32Value beacon_vht_channel_center_segment_0, Int32Value beacon_vht_channel_center_segment_1, BoolValue beacon_vht_short_gi_80_mhz, BoolValue beacon_vht_short_gi_160_mhz, BoolValue beacon_he_supported_40_mhz_in_2_4_ghz, BoolValue beacon_he_supported_40_80_mhz_in_5_ghz, BoolValue beacon_he_supported_160_mhz_in_5_ghz, BoolValue beacon_he_supported_160_80_80_mhz_in_5_ghz, Int32Value beacon_he_rx_mcs_80, Int32Value beacon_he_tx_mcs_80, Int32Value beacon_he_rx_mcs_160, Int32Value beacon_he_tx_mcs_160, BoolValue beacon_he_su_beamformer_capable, BoolValue beacon_he_mu_beamformer_capable, Int32Value beacon_maximum_spatial_streams_rx, Int32Value beacon_maximum_spatial_streams_tx, Int32Value beacon_lower_channel_used, Int32Value beacon_upper_channel_used, StringValue beacon_wps_version, StringValue beacon_device_name, StringValue beacon_model_name, StringValue beacon_model_number, StringValue beacon_manufacturer, Int32Value beacon_information_elements_available, StringValue beacon_capabilities, BoolValue beacon_is_passpoint_network, BoolValue beacon_is_802_11mc_responder, Int32Value beacon_frequency, Int32Value beacon_frequency_band, Int32Value beacon_minimum_frequency, Int32Value beacon_maximum_frequency, Int32Value beacon_vht_center_frequency_0, Int32Value beacon_vht_center_frequency_1, Int32Value beacon_ieee_802_11b, Int32Value beacon_ieee_802_11g, Int32Value beacon_ieee_802_11n, Int32Value beacon_ieee_802_11ac, Int32Value beacon_ieee_802_11ax, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.beacon_timestamp = beacon_timestamp;
    this.beacon_ssid = beacon_ssid;
    this.beacon_station_count = beacon_station_count;
    this.beacon_channel_utilization = beacon_channel_utilization;
    this.beacon_minimum_basic_rate = beacon_minimum_basic_rate;
    this.beacon_minimum_supported_rate = beacon_minimum_supported_rate;
    this.beacon_802_11k = beacon_802_11k;
    this.beacon_802_11v = beacon_802_11v;
    this.beacon_ht_maximum_supported_channel_width = beacon_ht_maximum_supported_channel_width;
    this.beacon_ht_mcs = beacon_ht_mcs;
    this.beacon_ht_primary_channel = beacon_ht_primary_channel;
    this.beacon_ht_secondary_channel_offset = beacon_ht_secondary_channel_offset;
    this.beacon_ht_short_gi_20_mhz = beacon_ht_short_gi_20_mhz;
    this.beacon_ht_short_gi_40_mhz = beacon_ht_short_gi_40_mhz;
    this.beacon_vht_maximum_supported_channel_width = beacon_vht_maximum_supported_channel_width;
    this.beacon_vht_rx_mcs = beacon_vht_rx_mcs;
    this.beacon_vht_tx_mcs = beacon_vht_tx_mcs;
    this.beacon_vht_su_beamformer_capable = beacon_vht_su_beamformer_capable;
    this.beacon_vht_mu_beamformer_capable = beacon_vht_mu_beamformer_capable;
    this.beacon_vht_channel_width = beacon_vht_channel_width;
    this.beacon_vht_channel_center_segment_0 = beacon_vht_channel_center_segment_0;
    this.beacon_vht_channel_center_segment_1 = beacon_vht_channel_center_segment_1;
    this.beacon_vht_short_gi_80_mhz = beacon_vht_short_gi_80_mhz;
    this.beacon_vht_short_gi_160_mhz = beacon_vht_short_gi_160_mhz;
    this.beacon_he_supported_40_mhz_in_2_4_ghz = beacon_he_supported_40_mhz_in_2_4_ghz;
    this.beacon_he_supported_40_80_mhz_in_5_ghz = beacon_he_supported_40_80_mhz_in_5_ghz;
    this.beacon_he_supported_160_mhz_in_5_ghz = beacon_he_supported_160_mhz_in_5_ghz;
    this.beacon_he_supported_160_80_80_mhz_in_5_ghz = beacon_he_supported_160_80_80_mhz_in_5_ghz;
    this.beacon_he_rx_mcs_80 = beacon_he_rx_mcs_80;
    this.beacon_he_tx_mcs_80 = beacon_he_tx_mcs_80;
    this.beacon_he_rx_mcs_160 = beacon_he_rx_mcs_160;
    this.beacon_he_tx_mcs_160 = beacon_he_tx_mcs_160;
    this.beacon_he_su_beamformer_capable = beacon_he_su_beamformer_capable;
    this.beacon_he_mu_beamformer_capable = beacon_he_mu_beamformer_capable;
    this.beacon_maximum_spatial_streams_rx = beacon_maximum_spatial_streams_rx;
    this.beacon_maximum_spatial_streams_tx = beacon_maximum_spatial_streams_tx;
    this.beacon_lower_channel_used = beacon_lower_channel_used;
    this.beacon_upper_channel_used = beacon_upper_channel_used;
    this.beacon_wps_version = beacon_wps_version;
    this.beacon_device_name = beacon_device_name;
    this.beacon_model_name = beacon_model_name;
    this.beacon_model_number = beacon_model_number;
    this.beacon_manufacturer = beacon_manufacturer;
    this.beacon_information_elements_available = beacon_information_elements_available;
    this.beacon_capabilities = beacon_capabilities;
    this.beacon_is_passpoint_network = beacon_is_passpoint_network;
    this.beacon_is_802_11mc_responder = beacon_is_802_11mc_responder;
    this.beacon_frequency = beacon_frequency;
    this.beacon_frequency_band = beacon_frequency_band;
    this.beacon_minimum_frequency = beacon_minimum_frequency;
    this.beacon_maximum_frequency = beacon_maximum_frequency;
    this.beacon_vht_center_frequency_0 = beacon_vht_center_frequency_0;
    this.beacon_vht_center_frequency_1 = beacon_vht_center_frequency_1;
    this.beacon_ieee_802_11b = beacon_ieee_802_11b;
    this.beacon_ieee_802_11g = beacon_ieee_802_11g;
    this.beacon_ieee_802_11n = beacon_ieee_802_11n;
    this.beacon_ieee_802_11ac = beacon_ieee_802_11ac;
    this.beacon_ieee_802_11ax = beacon_ieee_802_11ax;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.beacon_timestamp = beacon_timestamp;
    builder.beacon_ssid = beacon_ssid;
    builder.beacon_station_count = beacon_station_count;
    builder.beacon_channel_utilization = beacon_channel_utilization;
    builder.beacon_minimum_basic_rate = beacon_minimum_basic_rate;
    builder.beacon_minimum_supported_rate = beacon_minimum_supported_rate;
    builder.beacon_802_11k = beacon_802_11k;
    builder.beacon_802_11v = beacon_802_11v;
    builder.beacon_ht_maximum_supported_channel_width = beacon_ht_maximum_supported_channel_width;
    builder.beacon_ht_mcs = beacon_ht_mcs;
    builder.beacon_ht_primary_channel = beacon_ht_primary_channel;
    builder.beacon_ht_secondary_channel_offset = beacon_ht_secondary_channel_offset;
    builder.beacon_ht_short_gi_20_mhz = beacon_ht_short_gi_20_mhz;
    builder.beacon_ht_short_gi_40_mhz = beacon_ht_short_gi_40_mhz;
    builder.beacon_vht_maximum_supported_channel_width = beacon_vht_maximum_supported_channel_width;
    builder.beacon_vht_rx_mcs = beacon_vht_rx_mcs;
    builder.beacon_vht_tx_mcs = beacon_vht_tx_mcs;
    builder.beacon_vht_su_beamformer_capable = beacon_vht_su_beamformer_capable;
    builder.beacon_vht_mu_beamformer_capable = beacon_vht_mu_beamformer_capable;
    builder.beacon_vht_channel_width = beacon_vht_channel_width;
    builder.beacon_vht_channel_center_segment_0 = beacon_vht_channel_center_segment_0;
    builder.beacon_vht_channel_center_segment_1 = beacon_vht_channel_center_segment_1;
    builder.beacon_vht_short_gi_80_mhz = beacon_vht_short_gi_80_mhz;
    builder.beacon_vht_short_gi_160_mhz = beacon_vht_short_gi_160_mhz;
    builder.beacon_he_supported_40_mhz_in_2_4_ghz = beacon_he_supported_40_mhz_in_2_4_ghz;
    builder.beacon_he_supported_40_80_mhz_in_5_ghz = beacon_he_supported_40_80_mhz_in_5_ghz;
    builder.beacon_he_supported_160_mhz_in_5_ghz = beacon_he_supported_160_mhz_in_5_ghz;
    builder.beacon_he_supported_160_80_80_mhz_in_5_ghz = beacon_he_supported_160_80_80_mhz_in_5_ghz;
    builder.beacon_he_rx_mcs_80 = beacon_he_rx_mcs_80;
    builder.beacon_he_tx_mcs_80 = beacon_he_tx_mcs_80;
    builder.beacon_he_rx_mcs_160 = beacon_he_rx_mcs_160;
    builder.beacon_he_tx_mcs_160 = beacon_he_tx_mcs_160;
    builder.beacon_he_su_beamformer_capable = beacon_he_su_beamformer_capable;
    builder.beacon_he_mu_beamformer_capable = beacon_he_mu_beamformer_capable;
    builder.beacon_maximum_spatial_streams_rx = beacon_maximum_spatial_streams_rx;
    builder.beacon_maximum_spatial_streams_tx = beacon_maximum_spatial_streams_tx;
    builder.beacon_lower_channel_used = beacon_lower_channel_used;
    builder.beacon_upper_channel_used = beacon_upper_channel_used;
    builder.beacon_wps_version = beacon_wps_version;
    builder.beacon_device_name = beacon_device_name;
    builder.beacon_model_name = beacon_model_name;
    builder.beacon_model_number = beacon_model_number;
    builder.beacon_manufacturer = beacon_manufacturer;
    builder.beacon_information_elements_available = beacon_information_elements_available;
    builder.beacon_capabilities = beacon_capabilities;
    builder.beacon_is_passpoint_network = beacon_is_passpoint_network;
    builder.beacon_is_802_11mc_responder = beacon_is_802_11mc_responder;
    builder.beacon_frequency = beacon_frequency;
    builder.beacon_frequency_band = beacon_frequency_band;
    builder.beacon_minimum_frequency = beacon_minimum_frequency;
    builder.beacon_maximum_frequency = beacon_maximum_frequency;
    builder.beacon_vht_center_frequency_0 = beacon_vht_center_frequency_0;
    builder.beacon_vht_center_frequency_1 = beacon_vht_center_frequency_1;
    builder.beacon_ieee_802_11b = beacon_ieee_802_11b;
    builder.beacon_ieee_802_11g = beacon_ieee_802_11g;
    builder.beacon_ieee_802_11n = beacon_ieee_802_11n;
    builder.beacon_ieee_802_11ac = beacon_ieee_802_11ac;
    builder.beacon_ieee_802_11ax = beacon_ieee_802_11ax;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Beacon)) return false;
    Beacon o = (Beacon) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(beacon_timestamp, o.beacon_timestamp)
        && Internal.equals(beacon_ssid, o.beacon_ssid)
        && Internal.equals(beacon_station_count, o.beacon_station_count)
        && Internal.equals(beacon_channel_utilization, o.beacon_channel_utilization)
        && Internal.equals(beacon_minimum_basic_rate, o.beacon_minimum_basic_rate)
        && Internal.equals(beacon_minimum_supported_rate, o.beacon_minimum_supported_rate)
        && Internal.equals(beacon_802_11k, o.beacon_802_11k)
        && Internal.equals(beacon_802_11v, o.beacon_802_11v)
        && Internal.equals(beacon_ht_maximum_supported_channel_width, o.beacon_ht_maximum_supported_channel_width)
        && Internal.equals(beacon_ht_mcs, o.beacon_ht_mcs)
        && Internal.equals(beacon_ht_primary_channel, o.beacon_ht_primary_channel)
        && Internal.equals(beacon_ht_secondary_channel_offset, o.beacon_ht_secondary_channel_offset)
        && Internal.equals(beacon_ht_short_gi_20_mhz, o.beacon_ht_short_gi_20_mhz)
        && Internal.equals(beacon_ht_short_gi_40_mhz, o.beacon_ht_short_gi_40_mhz)
        && Internal.equals(beacon_vht_maximum_supported_channel_width, o.beacon_vht_maximum_supported_channel_width)
        && Internal.equals(beacon_vht_rx_mcs, o.beacon_vht_rx_mcs)
        && Internal.equals(beacon_vht_tx_mcs, o.beacon_vht_tx_mcs)
        && Internal.equals(beacon_vht_su_beamformer_capable, o.beacon_vht_su_beamformer_capable)
        && Internal.equals(beacon_vht_mu_beamformer_capable, o.beacon_vht_mu_beamformer_capable)
        && Internal.equals(beacon_vht_channel_width, o.beacon_vht_channel_width)
        && Internal.equals(beacon_vht_channel_center_segment_0, o.beacon_vht_channel_center_segment_0)
        && Internal.equals(beacon_vht_channel_center_segment_1, o.beacon_vht_channel_center_segment_1)
        && Internal.equals(beacon_vht_short_gi_80_mhz, o.beacon_vht_short_gi_80_mhz)
        && Internal.equals(beacon_vht_short_gi_160_mhz, o.beacon_vht_short_gi_160_mhz)
        && Internal.equals(beacon_he_supported_40_mhz_in_2_4_ghz, o.beacon_he_supported_40_mhz_in_2_4_ghz)
        && Internal.equals(beacon_he_supported_40_80_mhz_in_5_ghz, o.beacon_he_supported_40_80_mhz_in_5_ghz)
        && Internal.equals(beacon_he_supported_160_mhz_in_5_ghz, o.beacon_he_supported_160_mhz_in_5_ghz)
        && Internal.equals(beacon_he_supported_160_80_80_mhz_in_5_ghz, o.beacon_he_supported_160_80_80_mhz_in_5_ghz)
        && Internal.equals(beacon_he_rx_mcs_80, o.beacon_he_rx_mcs_80)
        && Internal.equals(beacon_he_tx_mcs_80, o.beacon_he_tx_mcs_80)
        && Internal.equals(beacon_he_rx_mcs_160, o.beacon_he_rx_mcs_160)
        && Internal.equals(beacon_he_tx_mcs_160, o.beacon_he_tx_mcs_160)
        && Internal.equals(beacon_he_su_beamformer_capable, o.beacon_he_su_beamformer_capable)
        && Internal.equals(beacon_he_mu_beamformer_capable, o.beacon_he_mu_beamformer_capable)
        && Internal.equals(beacon_maximum_spatial_streams_rx, o.beacon_maximum_spatial_streams_rx)
        && Internal.equals(beacon_maximum_spatial_streams_tx, o.beacon_maximum_spatial_streams_tx)
        && Internal.equals(beacon_lower_channel_used, o.beacon_lower_channel_used)
        && Internal.equals(beacon_upper_channel_used, o.beacon_upper_channel_used)
        && Internal.equals(beacon_wps_version, o.beacon_wps_version)
        && Internal.equals(beacon_device_name, o.beacon_device_name)
        && Internal.equals(beacon_model_name, o.beacon_model_name)
        && Internal.equals(beacon_model_number, o.beacon_model_number)
        && Internal.equals(beacon_manufacturer, o.beacon_manufacturer)
        && Internal.equals(beacon_information_elements_available, o.beacon_information_elements_available)
        && Internal.equals(beacon_capabilities, o.beacon_capabilities)
        && Internal.equals(beacon_is_passpoint_network, o.beacon_is_passpoint_network)
        && Internal.equals(beacon_is_802_11mc_responder, o.beacon_is_802_11mc_responder)
        && Internal.equals(beacon_frequency, o.beacon_frequency)
        && Internal.equals(beacon_frequency_band, o.beacon_frequency_band)
        && Internal.equals(beacon_minimum_frequency, o.beacon_minimum_frequency)
        && Internal.equals(beacon_maximum_frequency, o.beacon_maximum_frequency)
        && Internal.equals(beacon_vht_center_frequency_0, o.beacon_vht_center_frequency_0)
        && Internal.equals(beacon_vht_center_frequency_1, o.beacon_vht_center_frequency_1)
        && Internal.equals(beacon_ieee_802_11b, o.beacon_ieee_802_11b)
        && Internal.equals(beacon_ieee_802_11g, o.beacon_ieee_802_11g)
        && Internal.equals(beacon_ieee_802_11n, o.beacon_ieee_802_11n)
        && Internal.equals(beacon_ieee_802_11ac, o.beacon_ieee_802_11ac)
        && Internal.equals(beacon_ieee_802_11ax, o.beacon_ieee_802_11ax);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (beacon_timestamp != null ? beacon_timestamp.hashCode() : 0);
      result = result * 37 + (beacon_ssid != null ? beacon_ssid.hashCode() : 0);
      result = result * 37 + (beacon_station_count != null ? beacon_station_count.hashCode() : 0);
      result = result * 37 + (beacon_channel_utilization != null ? beacon_channel_utilization.hashCode() : 0);
      result = result * 37 + (beacon_minimum_basic_rate != null ? beacon_minimum_basic_rate.hashCode() : 0);
      result = result * 37 + (beacon_minimum_supported_rate != null ? beacon_minimum_supported_rate.hashCode() : 0);
      result = result * 37 + (beacon_802_11k != null ? beacon_802_11k.hashCode() : 0);
      result = result * 37 + (beacon_802_11v != null ? beacon_802_11v.hashCode() : 0);
      result = result * 37 + (beacon_ht_maximum_supported_channel_width != null ? beacon_ht_maximum_supported_channel_width.hashCode() : 0);
      result = result * 37 + (beacon_ht_mcs != null ? beacon_ht_mcs.hashCode() : 0);
      result = result * 37 + (beacon_ht_primary_channel != null ? beacon_ht_primary_channel.hashCode() : 0);
      result = result * 37 + (beacon_ht_secondary_channel_offset != null ? beacon_ht_secondary_channel_offset.hashCode() : 0);
      result = result * 37 + (beacon_ht_short_gi_20_mhz != null ? beacon_ht_short_gi_20_mhz.hashCode() : 0);
      result = result * 37 + (beacon_ht_short_gi_40_mhz != null ? beacon_ht_short_gi_40_mhz.hashCode() : 0);
      result = result * 37 + (beacon_vht_maximum_supported_channel_width != null ? beacon_vht_maximum_supported_channel_width.hashCode() : 0);
      result = result * 37 + (beacon_vht_rx_mcs != null ? beacon_vht_rx_mcs.hashCode() : 0);
      result = result * 37 + (beacon_vht_tx_mcs != null ? beacon_vht_tx_mcs.hashCode() : 0);
      result = result * 37 + (beacon_vht_su_beamformer_capable != null ? beacon_vht_su_beamformer_capable.hashCode() : 0);
      result = result * 37 + (beacon_vht_mu_beamformer_capable != null ? beacon_vht_mu_beamformer_capable.hashCode() : 0);
      result = result * 37 + (beacon_vht_channel_width != null ? beacon_vht_channel_width.hashCode() : 0);
      result = result * 37 + (beacon_vht_channel_center_segment_0 != null ? beacon_vht_channel_center_segment_0.hashCode() : 0);
      result = result * 37 + (beacon_vht_channel_center_segment_1 != null ? beacon_vht_channel_center_segment_1.hashCode() : 0);
      result = result * 37 + (beacon_vht_short_gi_80_mhz != null ? beacon_vht_short_gi_80_mhz.hashCode() : 0);
      result = result * 37 + (beacon_vht_short_gi_160_mhz != null ? beacon_vht_short_gi_160_mhz.hashCode() : 0);
      result = result * 37 + (beacon_he_supported_40_mhz_in_2_4_ghz != null ? beacon_he_supported_40_mhz_in_2_4_ghz.hashCode() : 0);
      result = result * 37 + (beacon_he_supported_40_80_mhz_in_5_ghz != null ? beacon_he_supported_40_80_mhz_in_5_ghz.hashCode() : 0);
      result = result * 37 + (beacon_he_supported_160_mhz_in_5_ghz != null ? beacon_he_supported_160_mhz_in_5_ghz.hashCode() : 0);
      result = result * 37 + (beacon_he_supported_160_80_80_mhz_in_5_ghz != null ? beacon_he_supported_160_80_80_mhz_in_5_ghz.hashCode() : 0);
      result = result * 37 + (beacon_he_rx_mcs_80 != null ? beacon_he_rx_mcs_80.hashCode() : 0);
      result = result * 37 + (beacon_he_tx_mcs_80 != null ? beacon_he_tx_mcs_80.hashCode() : 0);
      result = result * 37 + (beacon_he_rx_mcs_160 != null ? beacon_he_rx_mcs_160.hashCode() : 0);
      result = result * 37 + (beacon_he_tx_mcs_160 != null ? beacon_he_tx_mcs_160.hashCode() : 0);
      result = result * 37 + (beacon_he_su_beamformer_capable != null ? beacon_he_su_beamformer_capable.hashCode() : 0);
      result = result * 37 + (beacon_he_mu_beamformer_capable != null ? beacon_he_mu_beamformer_capable.hashCode() : 0);
      result = result * 37 + (beacon_maximum_spatial_streams_rx != null ? beacon_maximum_spatial_streams_rx.hashCode() : 0);
      result = result * 37 + (beacon_maximum_spatial_streams_tx != null ? beacon_maximum_spatial_streams_tx.hashCode() : 0);
      result = result * 37 + (beacon_lower_channel_used != null ? beacon_lower_channel_used.hashCode() : 0);
      result = result * 37 + (beacon_upper_channel_used != null ? beacon_upper_channel_used.hashCode() : 0);
      result = result * 37 + (beacon_wps_version != null ? beacon_wps_version.hashCode() : 0);
      result = result * 37 + (beacon_device_name != null ? beacon_device_name.hashCode() : 0);
      result = result * 37 + (beacon_model_name != null ? beacon_model_name.hashCode() : 0);
      result = result * 37 + (beacon_model_number != null ? beacon_model_number.hashCode() : 0);
      result = result * 37 + (beacon_manufacturer != null ? beacon_manufacturer.hashCode() : 0);
      result = result * 37 + (beacon_information_elements_available != null ? beacon_information_elements_available.hashCode() : 0);
      result = result * 37 + (beacon_capabilities != null ? beacon_capabilities.hashCode() : 0);
      result = result * 37 + (beacon_is_passpoint_network != null ? beacon_is_passpoint_network.hashCode() : 0);
      result = result * 37 + (beacon_is_802_11mc_responder != null ? beacon_is_802_11mc_responder.hashCode() : 0);
      result = result * 37 + (beacon_frequency != null ? beacon_frequency.hashCode() : 0);
      result = result * 37 + (beacon_frequency_band != null ? beacon_frequency_band.hashCode() : 0);
      result = result * 37 + (beacon_minimum_frequency != null ? beacon_minimum_frequency.hashCode() : 0);
      result = result * 37 + (beacon_maximum_frequency != null ? beacon_maximum_frequency.hashCode() : 0);
      result = result * 37 + (beacon_vht_center_frequency_0 != null ? beacon_vht_center_frequency_0.hashCode() : 0);
      result = result * 37 + (beacon_vht_center_frequency_1 != null ? beacon_vht_center_frequency_1.hashCode() : 0);
      result = result * 37 + (beacon_ieee_802_11b != null ? beacon_ieee_802_11b.hashCode() : 0);
      result = result * 37 + (beacon_ieee_802_11g != null ? beacon_ieee_802_11g.hashCode() : 0);
      result = result * 37 + (beacon_ieee_802_11n != null ? beacon_ieee_802_11n.hashCode() : 0);
      result = result * 37 + (beacon_ieee_802_11ac != null ? beacon_ieee_802_11ac.hashCode() : 0);
      result = result * 37 + (beacon_ieee_802_11ax != null ? beacon_ieee_802_11ax.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (beacon_timestamp != null) builder.append(", beacon_timestamp=").append(beacon_timestamp);
    if (beacon_ssid != null) builder.append(", beacon_ssid=").append(beacon_ssid);
    if (beacon_station_count != null) builder.append(", beacon_station_count=").append(beacon_station_count);
    if (beacon_channel_utilization != null) builder.append(", beacon_channel_utilization=").append(beacon_channel_utilization);
    if (beacon_minimum_basic_rate != null) builder.append(", beacon_minimum_basic_rate=").append(beacon_minimum_basic_rate);
    if (beacon_minimum_supported_rate != null) builder.append(", beacon_minimum_supported_rate=").append(beacon_minimum_supported_rate);
    if (beacon_802_11k != null) builder.append(", beacon_802_11k=").append(beacon_802_11k);
    if (beacon_802_11v != null) builder.append(", beacon_802_11v=").append(beacon_802_11v);
    if (beacon_ht_maximum_supported_channel_width != null) builder.append(", beacon_ht_maximum_supported_channel_width=").append(beacon_ht_maximum_supported_channel_width);
    if (beacon_ht_mcs != null) builder.append(", beacon_ht_mcs=").append(beacon_ht_mcs);
    if (beacon_ht_primary_channel != null) builder.append(", beacon_ht_primary_channel=").append(beacon_ht_primary_channel);
    if (beacon_ht_secondary_channel_offset != null) builder.append(", beacon_ht_secondary_channel_offset=").append(beacon_ht_secondary_channel_offset);
    if (beacon_ht_short_gi_20_mhz != null) builder.append(", beacon_ht_short_gi_20_mhz=").append(beacon_ht_short_gi_20_mhz);
    if (beacon_ht_short_gi_40_mhz != null) builder.append(", beacon_ht_short_gi_40_mhz=").append(beacon_ht_short_gi_40_mhz);
    if (beacon_vht_maximum_supported_channel_width != null) builder.append(", beacon_vht_maximum_supported_channel_width=").append(beacon_vht_maximum_supported_channel_width);
    if (beacon_vht_rx_mcs != null) builder.append(", beacon_vht_rx_mcs=").append(beacon_vht_rx_mcs);
    if (beacon_vht_tx_mcs != null) builder.append(", beacon_vht_tx_mcs=").append(beacon_vht_tx_mcs);
    if (beacon_vht_su_beamformer_capable != null) builder.append(", beacon_vht_su_beamformer_capable=").append(beacon_vht_su_beamformer_capable);
    if (beacon_vht_mu_beamformer_capable != null) builder.append(", beacon_vht_mu_beamformer_capable=").append(beacon_vht_mu_beamformer_capable);
    if (beacon_vht_channel_width != null) builder.append(", beacon_vht_channel_width=").append(beacon_vht_channel_width);
    if (beacon_vht_channel_center_segment_0 != null) builder.append(", beacon_vht_channel_center_segment_0=").append(beacon_vht_channel_center_segment_0);
    if (beacon_vht_channel_center_segment_1 != null) builder.append(", beacon_vht_channel_center_segment_1=").append(beacon_vht_channel_center_segment_1);
    if (beacon_vht_short_gi_80_mhz != null) builder.append(", beacon_vht_short_gi_80_mhz=").append(beacon_vht_short_gi_80_mhz);
    if (beacon_vht_short_gi_160_mhz != null) builder.append(", beacon_vht_short_gi_160_mhz=").append(beacon_vht_short_gi_160_mhz);
    if (beacon_he_supported_40_mhz_in_2_4_ghz != null) builder.append(", beacon_he_supported_40_mhz_in_2_4_ghz=").append(beacon_he_supported_40_mhz_in_2_4_ghz);
    if (beacon_he_supported_40_80_mhz_in_5_ghz != null) builder.append(", beacon_he_supported_40_80_mhz_in_5_ghz=").append(beacon_he_supported_40_80_mhz_in_5_ghz);
    if (beacon_he_supported_160_mhz_in_5_ghz != null) builder.append(", beacon_he_supported_160_mhz_in_5_ghz=").append(beacon_he_supported_160_mhz_in_5_ghz);
    if (beacon_he_supported_160_80_80_mhz_in_5_ghz != null) builder.append(", beacon_he_supported_160_80_80_mhz_in_5_ghz=").append(beacon_he_supported_160_80_80_mhz_in_5_ghz);
    if (beacon_he_rx_mcs_80 != null) builder.append(", beacon_he_rx_mcs_80=").append(beacon_he_rx_mcs_80);
    if (beacon_he_tx_mcs_80 != null) builder.append(", beacon_he_tx_mcs_80=").append(beacon_he_tx_mcs_80);
    if (beacon_he_rx_mcs_160 != null) builder.append(", beacon_he_rx_mcs_160=").append(beacon_he_rx_mcs_160);
    if (beacon_he_tx_mcs_160 != null) builder.append(", beacon_he_tx_mcs_160=").append(beacon_he_tx_mcs_160);
    if (beacon_he_su_beamformer_capable != null) builder.append(", beacon_he_su_beamformer_capable=").append(beacon_he_su_beamformer_capable);
    if (beacon_he_mu_beamformer_capable != null) builder.append(", beacon_he_mu_beamformer_capable=").append(beacon_he_mu_beamformer_capable);
    if (beacon_maximum_spatial_streams_rx != null) builder.append(", beacon_maximum_spatial_streams_rx=").append(beacon_maximum_spatial_streams_rx);
    if (beacon_maximum_spatial_streams_tx != null) builder.append(", beacon_maximum_spatial_streams_tx=").append(beacon_maximum_spatial_streams_tx);
    if (beacon_lower_channel_used != null) builder.append(", beacon_lower_channel_used=").append(beacon_lower_channel_used);
    if (beacon_upper_channel_used != null) builder.append(", beacon_upper_channel_used=").append(beacon_upper_channel_used);
    if (beacon_wps_version != null) builder.append(", beacon_wps_version=").append(beacon_wps_version);
    if (beacon_device_name != null) builder.append(", beacon_device_name=").append(beacon_device_name);
    if (beacon_model_name != null) builder.append(", beacon_model_name=").append(beacon_model_name);
    if (beacon_model_number != null) builder.append(", beacon_model_number=").append(beacon_model_number);
    if (beacon_manufacturer != null) builder.append(", beacon_manufacturer=").append(beacon_manufacturer);
    if (beacon_information_elements_available != null) builder.append(", beacon_information_elements_available=").append(beacon_information_elements_available);
    if (beacon_capabilities != null) builder.append(", beacon_capabilities=").append(beacon_capabilities);
    if (beacon_is_passpoint_network != null) builder.append(", beacon_is_passpoint_network=").append(beacon_is_passpoint_network);
    if (beacon_is_802_11mc_responder != null) builder.append(", beacon_is_802_11mc_responder=").append(beacon_is_802_11mc_responder);
    if (beacon_frequency != null) builder.append(", beacon_frequency=").append(beacon_frequency);
    if (beacon_frequency_band != null) builder.append(", beacon_frequency_band=").append(beacon_frequency_band);
    if (beacon_minimum_frequency != null) builder.append(", beacon_minimum_frequency=").append(beacon_minimum_frequency);
    if (beacon_maximum_frequency != null) builder.append(", beacon_maximum_frequency=").append(beacon_maximum_frequency);
    if (beacon_vht_center_frequency_0 != null) builder.append(", beacon_vht_center_frequency_0=").append(beacon_vht_center_frequency_0);
    if (beacon_vht_center_frequency_1 != null) builder.append(", beacon_vht_center_frequency_1=").append(beacon_vht_center_frequency_1);
    if (beacon_ieee_802_11b != null) builder.append(", beacon_ieee_802_11b=").append(beacon_ieee_802_11b);
    if (beacon_ieee_802_11g != null) builder.append(", beacon_ieee_802_11g=").append(beacon_ieee_802_11g);
    if (beacon_ieee_802_11n != null) builder.append(", beacon_ieee_802_11n=").append(beacon_ieee_802_11n);
    if (beacon_ieee_802_11ac != null) builder.append(", beacon_ieee_802_11ac=").append(beacon_ieee_802_11ac);
    if (beacon_ieee_802_11ax != null) builder.append(", beacon_ieee_802_11ax=").append(beacon_ieee_802_11ax);
    return builder.replace(0, 2, "Beacon{").append('}').toString();
  }

  private static final class ProtoAdapter_Beacon extends ProtoAdapter<Beacon> {
    ProtoAdapter_Beacon() {
      super(FieldEncoding.LENGTH_DELIMITED, Beacon.class);
    }

    @Override
    public int encodedSize(Beacon value) {
      return 0
          + (value.beacon_timestamp != null ? Int64Value.ADAPTER.encodedSizeWithTag(1, value.beacon_timestamp) : 0)
          + (value.beacon_ssid != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.beacon_ssid) : 0)
          + (value.beacon_station_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.beacon_station_count) : 0)
          + (value.beacon_channel_utilization != null ? DoubleValue.ADAPTER.encodedSizeWithTag(4, value.beacon_channel_utilization) : 0)
          + (value.beacon_minimum_basic_rate != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.beacon_minimum_basic_rate) : 0)
          + (value.beacon_minimum_supported_rate != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.beacon_minimum_supported_rate) : 0)
          + (value.beacon_802_11k != null ? BoolValue.ADAPTER.encodedSizeWithTag(7, value.beacon_802_11k) : 0)
          + (value.beacon_802_11v != null ? BoolValue.ADAPTER.encodedSizeWithTag(8, value.beacon_802_11v) : 0)
          + (value.beacon_ht_maximum_supported_channel_width != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.beacon_ht_maximum_supported_channel_width) : 0)
          + (value.beacon_ht_mcs != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.beacon_ht_mcs) : 0)
          + (value.beacon_ht_primary_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.beacon_ht_primary_channel) : 0)
          + (value.beacon_ht_secondary_channel_offset != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.beacon_ht_secondary_channel_offset) : 0)
          + (value.beacon_ht_short_gi_20_mhz != null ? BoolValue.ADAPTER.encodedSizeWithTag(13, value.beacon_ht_short_gi_20_mhz) : 0)
          + (value.beacon_ht_short_gi_40_mhz != null ? BoolValue.ADAPTER.encodedSizeWithTag(14, value.beacon_ht_short_gi_40_mhz) : 0)
          + (value.beacon_vht_maximum_supported_channel_width != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.beacon_vht_maximum_supported_channel_width) : 0)
          + (value.beacon_vht_rx_mcs != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.beacon_vht_rx_mcs) : 0)
          + (value.beacon_vht_tx_mcs != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.beacon_vht_tx_mcs) : 0)
          + (value.beacon_vht_su_beamformer_capable != null ? BoolValue.ADAPTER.encodedSizeWithTag(18, value.beacon_vht_su_beamformer_capable) : 0)
          + (value.beacon_vht_mu_beamformer_capable != null ? BoolValue.ADAPTER.encodedSizeWithTag(19, value.beacon_vht_mu_beamformer_capable) : 0)
          + (value.beacon_vht_channel_width != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.beacon_vht_channel_width) : 0)
          + (value.beacon_vht_channel_center_segment_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.beacon_vht_channel_center_segment_0) : 0)
          + (value.beacon_vht_channel_center_segment_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.beacon_vht_channel_center_segment_1) : 0)
          + (value.beacon_vht_short_gi_80_mhz != null ? BoolValue.ADAPTER.encodedSizeWithTag(23, value.beacon_vht_short_gi_80_mhz) : 0)
          + (value.beacon_vht_short_gi_160_mhz != null ? BoolValue.ADAPTER.encodedSizeWithTag(24, value.beacon_vht_short_gi_160_mhz) : 0)
          + (value.beacon_he_supported_40_mhz_in_2_4_ghz != null ? BoolValue.ADAPTER.encodedSizeWithTag(25, value.beacon_he_supported_40_mhz_in_2_4_ghz) : 0)
          + (value.beacon_he_supported_40_80_mhz_in_5_ghz != null ? BoolValue.ADAPTER.encodedSizeWithTag(26, value.beacon_he_supported_40_80_mhz_in_5_ghz) : 0)
          + (value.beacon_he_supported_160_mhz_in_5_ghz != null ? BoolValue.ADAPTER.encodedSizeWithTag(27, value.beacon_he_supported_160_mhz_in_5_ghz) : 0)
          + (value.beacon_he_supported_160_80_80_mhz_in_5_ghz != null ? BoolValue.ADAPTER.encodedSizeWithTag(28, value.beacon_he_supported_160_80_80_mhz_in_5_ghz) : 0)
          + (value.beacon_he_rx_mcs_80 != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.beacon_he_rx_mcs_80) : 0)
          + (value.beacon_he_tx_mcs_80 != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.beacon_he_tx_mcs_80) : 0)
          + (value.beacon_he_rx_mcs_160 != null ? Int32Value.ADAPTER.encodedSizeWithTag(31, value.beacon_he_rx_mcs_160) : 0)
          + (value.beacon_he_tx_mcs_160 != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.beacon_he_tx_mcs_160) : 0)
          + (value.beacon_he_su_beamformer_capable != null ? BoolValue.ADAPTER.encodedSizeWithTag(33, value.beacon_he_su_beamformer_capable) : 0)
          + (value.beacon_he_mu_beamformer_capable != null ? BoolValue.ADAPTER.encodedSizeWithTag(34, value.beacon_he_mu_beamformer_capable) : 0)
          + (value.beacon_maximum_spatial_streams_rx != null ? Int32Value.ADAPTER.encodedSizeWithTag(35, value.beacon_maximum_spatial_streams_rx) : 0)
          + (value.beacon_maximum_spatial_streams_tx != null ? Int32Value.ADAPTER.encodedSizeWithTag(36, value.beacon_maximum_spatial_streams_tx) : 0)
          + (value.beacon_lower_channel_used != null ? Int32Value.ADAPTER.encodedSizeWithTag(37, value.beacon_lower_channel_used) : 0)
          + (value.beacon_upper_channel_used != null ? Int32Value.ADAPTER.encodedSizeWithTag(38, value.beacon_upper_channel_used) : 0)
          + (value.beacon_wps_version != null ? StringValue.ADAPTER.encodedSizeWithTag(39, value.beacon_wps_version) : 0)
          + (value.beacon_device_name != null ? StringValue.ADAPTER.encodedSizeWithTag(40, value.beacon_device_name) : 0)
          + (value.beacon_model_name != null ? StringValue.ADAPTER.encodedSizeWithTag(41, value.beacon_model_name) : 0)
          + (value.beacon_model_number != null ? StringValue.ADAPTER.encodedSizeWithTag(42, value.beacon_model_number) : 0)
          + (value.beacon_manufacturer != null ? StringValue.ADAPTER.encodedSizeWithTag(43, value.beacon_manufacturer) : 0)
          + (value.beacon_information_elements_available != null ? Int32Value.ADAPTER.encodedSizeWithTag(44, value.beacon_information_elements_available) : 0)
          + (value.beacon_capabilities != null ? StringValue.ADAPTER.encodedSizeWithTag(45, value.beacon_capabilities) : 0)
          + (value.beacon_is_passpoint_network != null ? BoolValue.ADAPTER.encodedSizeWithTag(46, value.beacon_is_passpoint_network) : 0)
          + (value.beacon_is_802_11mc_responder != null ? BoolValue.ADAPTER.encodedSizeWithTag(47, value.beacon_is_802_11mc_responder) : 0)
          + (value.beacon_frequency != null ? Int32Value.ADAPTER.encodedSizeWithTag(48, value.beacon_frequency) : 0)
          + (value.beacon_frequency_band != null ? Int32Value.ADAPTER.encodedSizeWithTag(49, value.beacon_frequency_band) : 0)
          + (value.beacon_minimum_frequency != null ? Int32Value.ADAPTER.encodedSizeWithTag(50, value.beacon_minimum_frequency) : 0)
          + (value.beacon_maximum_frequency != null ? Int32Value.ADAPTER.encodedSizeWithTag(51, value.beacon_maximum_frequency) : 0)
          + (value.beacon_vht_center_frequency_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(52, value.beacon_vht_center_frequency_0) : 0)
          + (value.beacon_vht_center_frequency_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(53, value.beacon_vht_center_frequency_1) : 0)
          + (value.beacon_ieee_802_11b != null ? Int32Value.ADAPTER.encodedSizeWithTag(54, value.beacon_ieee_802_11b) : 0)
          + (value.beacon_ieee_802_11g != null ? Int32Value.ADAPTER.encodedSizeWithTag(55, value.beacon_ieee_802_11g) : 0)
          + (value.beacon_ieee_802_11n != null ? Int32Value.ADAPTER.encodedSizeWithTag(56, value.beacon_ieee_802_11n) : 0)
          + (value.beacon_ieee_802_11ac != null ? Int32Value.ADAPTER.encodedSizeWithTag(57, value.beacon_ieee_802_11ac) : 0)
          + (value.beacon_ieee_802_11ax != null ? Int32Value.ADAPTER.encodedSizeWithTag(58, value.beacon_ieee_802_11ax) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Beacon value) throws IOException {
      if (value.beacon_timestamp != null) Int64Value.ADAPTER.encodeWithTag(writer, 1, value.beacon_timestamp);
      if (value.beacon_ssid != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.beacon_ssid);
      if (value.beacon_station_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.beacon_station_count);
      if (value.beacon_channel_utilization != null) DoubleValue.ADAPTER.encodeWithTag(writer, 4, value.beacon_channel_utilization);
      if (value.beacon_minimum_basic_rate != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.beacon_minimum_basic_rate);
      if (value.beacon_minimum_supported_rate != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.beacon_minimum_supported_rate);
      if (value.beacon_802_11k != null) BoolValue.ADAPTER.encodeWithTag(writer, 7, value.beacon_802_11k);
      if (value.beacon_802_11v != null) BoolValue.ADAPTER.encodeWithTag(writer, 8, value.beacon_802_11v);
      if (value.beacon_ht_maximum_supported_channel_width != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.beacon_ht_maximum_supported_channel_width);
      if (value.beacon_ht_mcs != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.beacon_ht_mcs);
      if (value.beacon_ht_primary_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.beacon_ht_primary_channel);
      if (value.beacon_ht_secondary_channel_offset != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.beacon_ht_secondary_channel_offset);
      if (value.beacon_ht_short_gi_20_mhz != null) BoolValue.ADAPTER.encodeWithTag(writer, 13, value.beacon_ht_short_gi_20_mhz);
      if (value.beacon_ht_short_gi_40_mhz != null) BoolValue.ADAPTER.encodeWithTag(writer, 14, value.beacon_ht_short_gi_40_mhz);
      if (value.beacon_vht_maximum_supported_channel_width != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.beacon_vht_maximum_supported_channel_width);
      if (value.beacon_vht_rx_mcs != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.beacon_vht_rx_mcs);
      if (value.beacon_vht_tx_mcs != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.beacon_vht_tx_mcs);
      if (value.beacon_vht_su_beamformer_capable != null) BoolValue.ADAPTER.encodeWithTag(writer, 18, value.beacon_vht_su_beamformer_capable);
      if (value.beacon_vht_mu_beamformer_capable != null) BoolValue.ADAPTER.encodeWithTag(writer, 19, value.beacon_vht_mu_beamformer_capable);
      if (value.beacon_vht_channel_width != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.beacon_vht_channel_width);
      if (value.beacon_vht_channel_center_segment_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.beacon_vht_channel_center_segment_0);
      if (value.beacon_vht_channel_center_segment_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.beacon_vht_channel_center_segment_1);
      if (value.beacon_vht_short_gi_80_mhz != null) BoolValue.ADAPTER.encodeWithTag(writer, 23, value.beacon_vht_short_gi_80_mhz);
      if (value.beacon_vht_short_gi_160_mhz != null) BoolValue.ADAPTER.encodeWithTag(writer, 24, value.beacon_vht_short_gi_160_mhz);
      if (value.beacon_he_supported_40_mhz_in_2_4_ghz != null) BoolValue.ADAPTER.encodeWithTag(writer, 25, value.beacon_he_supported_40_mhz_in_2_4_ghz);
      if (value.beacon_he_supported_40_80_mhz_in_5_ghz != null) BoolValue.ADAPTER.encodeWithTag(writer, 26, value.beacon_he_supported_40_80_mhz_in_5_ghz);
      if (value.beacon_he_supported_160_mhz_in_5_ghz != null) BoolValue.ADAPTER.encodeWithTag(writer, 27, value.beacon_he_supported_160_mhz_in_5_ghz);
      if (value.beacon_he_supported_160_80_80_mhz_in_5_ghz != null) BoolValue.ADAPTER.encodeWithTag(writer, 28, value.beacon_he_supported_160_80_80_mhz_in_5_ghz);
      if (value.beacon_he_rx_mcs_80 != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.beacon_he_rx_mcs_80);
      if (value.beacon_he_tx_mcs_80 != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.beacon_he_tx_mcs_80);
      if (value.beacon_he_rx_mcs_160 != null) Int32Value.ADAPTER.encodeWithTag(writer, 31, value.beacon_he_rx_mcs_160);
      if (value.beacon_he_tx_mcs_160 != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.beacon_he_tx_mcs_160);
      if (value.beacon_he_su_beamformer_capable != null) BoolValue.ADAPTER.encodeWithTag(writer, 33, value.beacon_he_su_beamformer_capable);
      if (value.beacon_he_mu_beamformer_capable != null) BoolValue.ADAPTER.encodeWithTag(writer, 34, value.beacon_he_mu_beamformer_capable);
      if (value.beacon_maximum_spatial_streams_rx != null) Int32Value.ADAPTER.encodeWithTag(writer, 35, value.beacon_maximum_spatial_streams_rx);
      if (value.beacon_maximum_spatial_streams_tx != null) Int32Value.ADAPTER.encodeWithTag(writer, 36, value.beacon_maximum_spatial_streams_tx);
      if (value.beacon_lower_channel_used != null) Int32Value.ADAPTER.encodeWithTag(writer, 37, value.beacon_lower_channel_used);
      if (value.beacon_upper_channel_used != null) Int32Value.ADAPTER.encodeWithTag(writer, 38, value.beacon_upper_channel_used);
      if (value.beacon_wps_version != null) StringValue.ADAPTER.encodeWithTag(writer, 39, value.beacon_wps_version);
      if (value.beacon_device_name != null) StringValue.ADAPTER.encodeWithTag(writer, 40, value.beacon_device_name);
      if (value.beacon_model_name != null) StringValue.ADAPTER.encodeWithTag(writer, 41, value.beacon_model_name);
      if (value.beacon_model_number != null) StringValue.ADAPTER.encodeWithTag(writer, 42, value.beacon_model_number);
      if (value.beacon_manufacturer != null) StringValue.ADAPTER.encodeWithTag(writer, 43, value.beacon_manufacturer);
      if (value.beacon_information_elements_available != null) Int32Value.ADAPTER.encodeWithTag(writer, 44, value.beacon_information_elements_available);
      if (value.beacon_capabilities != null) StringValue.ADAPTER.encodeWithTag(writer, 45, value.beacon_capabilities);
      if (value.beacon_is_passpoint_network != null) BoolValue.ADAPTER.encodeWithTag(writer, 46, value.beacon_is_passpoint_network);
      if (value.beacon_is_802_11mc_responder != null) BoolValue.ADAPTER.encodeWithTag(writer, 47, value.beacon_is_802_11mc_responder);
      if (value.beacon_frequency != null) Int32Value.ADAPTER.encodeWithTag(writer, 48, value.beacon_frequency);
      if (value.beacon_frequency_band != null) Int32Value.ADAPTER.encodeWithTag(writer, 49, value.beacon_frequency_band);
      if (value.beacon_minimum_frequency != null) Int32Value.ADAPTER.encodeWithTag(writer, 50, value.beacon_minimum_frequency);
      if (value.beacon_maximum_frequency != null) Int32Value.ADAPTER.encodeWithTag(writer, 51, value.beacon_maximum_frequency);
      if (value.beacon_vht_center_frequency_0 != null) Int32Value.ADAPTER.encodeWithTag(writer, 52, value.beacon_vht_center_frequency_0);
      if (value.beacon_vht_center_frequency_1 != null) Int32Value.ADAPTER.encodeWithTag(writer, 53, value.beacon_vht_center_frequency_1);
      if (value.beacon_ieee_802_11b != null) Int32Value.ADAPTER.encodeWithTag(writer, 54, value.beacon_ieee_802_11b);
      if (value.beacon_ieee_802_11g != null) Int32Value.ADAPTER.encodeWithTag(writer, 55, value.beacon_ieee_802_11g);
      if (value.beacon_ieee_802_11n != null) Int32Value.ADAPTER.encodeWithTag(writer, 56, value.beacon_ieee_802_11n);
      if (value.beacon_ieee_802_11ac != null) Int32Value.ADAPTER.encodeWithTag(writer, 57, value.beacon_ieee_802_11ac);
      if (value.beacon_ieee_802_11ax != null) Int32Value.ADAPTER.encodeWithTag(writer, 58, value.beacon_ieee_802_11ax);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Beacon decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.beacon_timestamp(Int64Value.ADAPTER.decode(reader)); break;
          case 2: builder.beacon_ssid(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.beacon_station_count(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.beacon_channel_utilization(DoubleValue.ADAPTER.decode(reader)); break;
          case 5: builder.beacon_minimum_basic_rate(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.beacon_minimum_supported_rate(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.beacon_802_11k(BoolValue.ADAPTER.decode(reader)); break;
          case 8: builder.beacon_802_11v(BoolValue.ADAPTER.decode(reader)); break;
          case 9: builder.beacon_ht_maximum_supported_channel_width(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.beacon_ht_mcs(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.beacon_ht_primary_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.beacon_ht_secondary_channel_offset(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.beacon_ht_short_gi_20_mhz(BoolValue.ADAPTER.decode(reader)); break;
          case 14: builder.beacon_ht_short_gi_40_mhz(BoolValue.ADAPTER.decode(reader)); break;
          case 15: builder.beacon_vht_maximum_supported_channel_width(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.beacon_vht_rx_mcs(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.beacon_vht_tx_mcs(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.beacon_vht_su_beamformer_capable(BoolValue.ADAPTER.decode(reader)); break;
          case 19: builder.beacon_vht_mu_beamformer_capable(BoolValue.ADAPTER.decode(reader)); break;
          case 20: builder.beacon_vht_channel_width(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.beacon_vht_channel_center_segment_0(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.beacon_vht_channel_center_segment_1(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.beacon_vht_short_gi_80_mhz(BoolValue.ADAPTER.decode(reader)); break;
          case 24: builder.beacon_vht_short_gi_160_mhz(BoolValue.ADAPTER.decode(reader)); break;
          case 25: builder.beacon_he_supported_40_mhz_in_2_4_ghz(BoolValue.ADAPTER.decode(reader)); break;
          case 26: builder.beacon_he_supported_40_80_mhz_in_5_ghz(BoolValue.ADAPTER.decode(reader)); break;
          case 27: builder.beacon_he_supported_160_mhz_in_5_ghz(BoolValue.ADAPTER.decode(reader)); break;
          case 28: builder.beacon_he_supported_160_80_80_mhz_in_5_ghz(BoolValue.ADAPTER.decode(reader)); break;
          case 29: builder.beacon_he_rx_mcs_80(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.beacon_he_tx_mcs_80(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.beacon_he_rx_mcs_160(Int32Value.ADAPTER.decode(reader)); break;
          case 32: builder.beacon_he_tx_mcs_160(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.beacon_he_su_beamformer_capable(BoolValue.ADAPTER.decode(reader)); break;
          case 34: builder.beacon_he_mu_beamformer_capable(BoolValue.ADAPTER.decode(reader)); break;
          case 35: builder.beacon_maximum_spatial_streams_rx(Int32Value.ADAPTER.decode(reader)); break;
          case 36: builder.beacon_maximum_spatial_streams_tx(Int32Value.ADAPTER.decode(reader)); break;
          case 37: builder.beacon_lower_channel_used(Int32Value.ADAPTER.decode(reader)); break;
          case 38: builder.beacon_upper_channel_used(Int32Value.ADAPTER.decode(reader)); break;
          case 39: builder.beacon_wps_version(StringValue.ADAPTER.decode(reader)); break;
          case 40: builder.beacon_device_name(StringValue.ADAPTER.decode(reader)); break;
          case 41: builder.beacon_model_name(StringValue.ADAPTER.decode(reader)); break;
          case 42: builder.beacon_model_number(StringValue.ADAPTER.decode(reader)); break;
          case 43: builder.beacon_manufacturer(StringValue.ADAPTER.decode(reader)); break;
          case 44: builder.beacon_information_elements_available(Int32Value.ADAPTER.decode(reader)); break;
          case 45: builder.beacon_capabilities(StringValue.ADAPTER.decode(reader)); break;
          case 46: builder.beacon_is_passpoint_network(BoolValue.ADAPTER.decode(reader)); break;
          case 47: builder.beacon_is_802_11mc_responder(BoolValue.ADAPTER.decode(reader)); break;
          case 48: builder.beacon_frequency(Int32Value.ADAPTER.decode(reader)); break;
          case 49: builder.beacon_frequency_band(Int32Value.ADAPTER.decode(reader)); break;
          case 50: builder.beacon_minimum_frequency(Int32Value.ADAPTER.decode(reader)); break;
          case 51: builder.beacon_maximum_frequency(Int32Value.ADAPTER.decode(reader)); break;
          case 52: builder.beacon_vht_center_frequency_0(Int32Value.ADAPTER.decode(reader)); break;
          case 53: builder.beacon_vht_center_frequency_1(Int32Value.ADAPTER.decode(reader)); break;
          case 54: builder.beacon_ieee_802_11b(Int32Value.ADAPTER.decode(reader)); break;
          case 55: builder.beacon_ieee_802_11g(Int32Value.ADAPTER.decode(reader)); break;
          case 56: builder.beacon_ieee_802_11n(Int32Value.ADAPTER.decode(reader)); break;
          case 57: builder.beacon_ieee_802_11ac(Int32Value.ADAPTER.decode(reader)); break;
          case 58: builder.beacon_ieee_802_11ax(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Beacon redact(Beacon value) {
      Builder builder = value.newBuilder();
      if (builder.beacon_timestamp != null) builder.beacon_timestamp = Int64Value.ADAPTER.redact(builder.beacon_timestamp);
      if (builder.beacon_ssid != null) builder.beacon_ssid = StringValue.ADAPTER.redact(builder.beacon_ssid);
      if (builder.beacon_station_count != null) builder.beacon_station_count = Int32Value.ADAPTER.redact(builder.beacon_station_count);
      if (builder.beacon_channel_utilization != null) builder.beacon_channel_utilization = DoubleValue.ADAPTER.redact(builder.beacon_channel_utilization);
      if (builder.beacon_minimum_basic_rate != null) builder.beacon_minimum_basic_rate = Int32Value.ADAPTER.redact(builder.beacon_minimum_basic_rate);
      if (builder.beacon_minimum_supported_rate != null) builder.beacon_minimum_supported_rate = Int32Value.ADAPTER.redact(builder.beacon_minimum_supported_rate);
      if (builder.beacon_802_11k != null) builder.beacon_802_11k = BoolValue.ADAPTER.redact(builder.beacon_802_11k);
      if (builder.beacon_802_11v != null) builder.beacon_802_11v = BoolValue.ADAPTER.redact(builder.beacon_802_11v);
      if (builder.beacon_ht_maximum_supported_channel_width != null) builder.beacon_ht_maximum_supported_channel_width = Int32Value.ADAPTER.redact(builder.beacon_ht_maximum_supported_channel_width);
      if (builder.beacon_ht_mcs != null) builder.beacon_ht_mcs = Int32Value.ADAPTER.redact(builder.beacon_ht_mcs);
      if (builder.beacon_ht_primary_channel != null) builder.beacon_ht_primary_channel = Int32Value.ADAPTER.redact(builder.beacon_ht_primary_channel);
      if (builder.beacon_ht_secondary_channel_offset != null) builder.beacon_ht_secondary_channel_offset = Int32Value.ADAPTER.redact(builder.beacon_ht_secondary_channel_offset);
      if (builder.beacon_ht_short_gi_20_mhz != null) builder.beacon_ht_short_gi_20_mhz = BoolValue.ADAPTER.redact(builder.beacon_ht_short_gi_20_mhz);
      if (builder.beacon_ht_short_gi_40_mhz != null) builder.beacon_ht_short_gi_40_mhz = BoolValue.ADAPTER.redact(builder.beacon_ht_short_gi_40_mhz);
      if (builder.beacon_vht_maximum_supported_channel_width != null) builder.beacon_vht_maximum_supported_channel_width = Int32Value.ADAPTER.redact(builder.beacon_vht_maximum_supported_channel_width);
      if (builder.beacon_vht_rx_mcs != null) builder.beacon_vht_rx_mcs = Int32Value.ADAPTER.redact(builder.beacon_vht_rx_mcs);
      if (builder.beacon_vht_tx_mcs != null) builder.beacon_vht_tx_mcs = Int32Value.ADAPTER.redact(builder.beacon_vht_tx_mcs);
      if (builder.beacon_vht_su_beamformer_capable != null) builder.beacon_vht_su_beamformer_capable = BoolValue.ADAPTER.redact(builder.beacon_vht_su_beamformer_capable);
      if (builder.beacon_vht_mu_beamformer_capable != null) builder.beacon_vht_mu_beamformer_capable = BoolValue.ADAPTER.redact(builder.beacon_vht_mu_beamformer_capable);
      if (builder.beacon_vht_channel_width != null) builder.beacon_vht_channel_width = Int32Value.ADAPTER.redact(builder.beacon_vht_channel_width);
      if (builder.beacon_vht_channel_center_segment_0 != null) builder.beacon_vht_channel_center_segment_0 = Int32Value.ADAPTER.redact(builder.beacon_vht_channel_center_segment_0);
      if (builder.beacon_vht_channel_center_segment_1 != null) builder.beacon_vht_channel_center_segment_1 = Int32Value.ADAPTER.redact(builder.beacon_vht_channel_center_segment_1);
      if (builder.beacon_vht_short_gi_80_mhz != null) builder.beacon_vht_short_gi_80_mhz = BoolValue.ADAPTER.redact(builder.beacon_vht_short_gi_80_mhz);
      if (builder.beacon_vht_short_gi_160_mhz != null) builder.beacon_vht_short_gi_160_mhz = BoolValue.ADAPTER.redact(builder.beacon_vht_short_gi_160_mhz);
      if (builder.beacon_he_supported_40_mhz_in_2_4_ghz != null) builder.beacon_he_supported_40_mhz_in_2_4_ghz = BoolValue.ADAPTER.redact(builder.beacon_he_supported_40_mhz_in_2_4_ghz);
      if (builder.beacon_he_supported_40_80_mhz_in_5_ghz != null) builder.beacon_he_supported_40_80_mhz_in_5_ghz = BoolValue.ADAPTER.redact(builder.beacon_he_supported_40_80_mhz_in_5_ghz);
      if (builder.beacon_he_supported_160_mhz_in_5_ghz != null) builder.beacon_he_supported_160_mhz_in_5_ghz = BoolValue.ADAPTER.redact(builder.beacon_he_supported_160_mhz_in_5_ghz);
      if (builder.beacon_he_supported_160_80_80_mhz_in_5_ghz != null) builder.beacon_he_supported_160_80_80_mhz_in_5_ghz = BoolValue.ADAPTER.redact(builder.beacon_he_supported_160_80_80_mhz_in_5_ghz);
      if (builder.beacon_he_rx_mcs_80 != null) builder.beacon_he_rx_mcs_80 = Int32Value.ADAPTER.redact(builder.beacon_he_rx_mcs_80);
      if (builder.beacon_he_tx_mcs_80 != null) builder.beacon_he_tx_mcs_80 = Int32Value.ADAPTER.redact(builder.beacon_he_tx_mcs_80);
      if (builder.beacon_he_rx_mcs_160 != null) builder.beacon_he_rx_mcs_160 = Int32Value.ADAPTER.redact(builder.beacon_he_rx_mcs_160);
      if (builder.beacon_he_tx_mcs_160 != null) builder.beacon_he_tx_mcs_160 = Int32Value.ADAPTER.redact(builder.beacon_he_tx_mcs_160);
      if (builder.beacon_he_su_beamformer_capable != null) builder.beacon_he_su_beamformer_capable = BoolValue.ADAPTER.redact(builder.beacon_he_su_beamformer_capable);
      if (builder.beacon_he_mu_beamformer_capable != null) builder.beacon_he_mu_beamformer_capable = BoolValue.ADAPTER.redact(builder.beacon_he_mu_beamformer_capable);
      if (builder.beacon_maximum_spatial_streams_rx != null) builder.beacon_maximum_spatial_streams_rx = Int32Value.ADAPTER.redact(builder.beacon_maximum_spatial_streams_rx);
      if (builder.beacon_maximum_spatial_streams_tx != null) builder.beacon_maximum_spatial_streams_tx = Int32Value.ADAPTER.redact(builder.beacon_maximum_spatial_streams_tx);
      if (builder.beacon_lower_channel_used != null) builder.beacon_lower_channel_used = Int32Value.ADAPTER.redact(builder.beacon_lower_channel_used);
      if (builder.beacon_upper_channel_used != null) builder.beacon_upper_channel_used = Int32Value.ADAPTER.redact(builder.beacon_upper_channel_used);
      if (builder.beacon_wps_version != null) builder.beacon_wps_version = StringValue.ADAPTER.redact(builder.beacon_wps_version);
      if (builder.beacon_device_name != null) builder.beacon_device_name = StringValue.ADAPTER.redact(builder.beacon_device_name);
      if (builder.beacon_model_name != null) builder.beacon_model_name = StringValue.ADAPTER.redact(builder.beacon_model_name);
      if (builder.beacon_model_number != null) builder.beacon_model_number = StringValue.ADAPTER.redact(builder.beacon_model_number);
      if (builder.beacon_manufacturer != null) builder.beacon_manufacturer = StringValue.ADAPTER.redact(builder.beacon_manufacturer);
      if (builder.beacon_information_elements_available != null) builder.beacon_information_elements_available = Int32Value.ADAPTER.redact(builder.beacon_information_elements_available);
      if (builder.beacon_capabilities != null) builder.beacon_capabilities = StringValue.ADAPTER.redact(builder.beacon_capabilities);
      if (builder.beacon_is_passpoint_network != null) builder.beacon_is_passpoint_network = BoolValue.ADAPTER.redact(builder.beacon_is_passpoint_network);
      if (builder.beacon_is_802_11mc_responder != null) builder.beacon_is_802_11mc_responder = BoolValue.ADAPTER.redact(builder.beacon_is_802_11mc_responder);
      if (builder.beacon_frequency != null) builder.beacon_frequency = Int32Value.ADAPTER.redact(builder.beacon_frequency);
      if (builder.beacon_frequency_band != null) builder.beacon_frequency_band = Int32Value.ADAPTER.redact(builder.beacon_frequency_band);
      if (builder.beacon_minimum_frequency != null) builder.beacon_minimum_frequency = Int32Value.ADAPTER.redact(builder.beacon_minimum_frequency);
      if (builder.beacon_maximum_frequency != null) builder.beacon_maximum_frequency = Int32Value.ADAPTER.redact(builder.beacon_maximum_frequency);
      if (builder.beacon_vht_center_frequency_0 != null) builder.beacon_vht_center_frequency_0 = Int32Value.ADAPTER.redact(builder.beacon_vht_center_frequency_0);
      if (builder.beacon_vht_center_frequency_1 != null) builder.beacon_vht_center_frequency_1 = Int32Value.ADAPTER.redact(builder.beacon_vht_center_frequency_1);
      if (builder.beacon_ieee_802_11b != null) builder.beacon_ieee_802_11b = Int32Value.ADAPTER.redact(builder.beacon_ieee_802_11b);
      if (builder.beacon_ieee_802_11g != null) builder.beacon_ieee_802_11g = Int32Value.ADAPTER.redact(builder.beacon_ieee_802_11g);
      if (builder.beacon_ieee_802_11n != null) builder.beacon_ieee_802_11n = Int32Value.ADAPTER.redact(builder.beacon_ieee_802_11n);
      if (builder.beacon_ieee_802_11ac != null) builder.beacon_ieee_802_11ac = Int32Value.ADAPTER.redact(builder.beacon_ieee_802_11ac);
      if (builder.beacon_ieee_802_11ax != null) builder.beacon_ieee_802_11ax = Int32Value.ADAPTER.redact(builder.beacon_ieee_802_11ax);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Beacon, Builder> {
    public Int64Value beacon_timestamp;

    public StringValue beacon_ssid;

    public Int32Value beacon_station_count;

    public DoubleValue beacon_channel_utilization;

    public Int32Value beacon_minimum_basic_rate;

    public Int32Value beacon_minimum_supported_rate;

    public BoolValue beacon_802_11k;

    public BoolValue beacon_802_11v;

    public Int32Value beacon_ht_maximum_supported_channel_width;

    public Int32Value beacon_ht_mcs;

    public Int32Value beacon_ht_primary_channel;

    public Int32Value beacon_ht_secondary_channel_offset;

    public BoolValue beacon_ht_short_gi_20_mhz;

    public BoolValue beacon_ht_short_gi_40_mhz;

    public Int32Value beacon_vht_maximum_supported_channel_width;

    public Int32Value beacon_vht_rx_mcs;

    public Int32Value beacon_vht_tx_mcs;

    public BoolValue beacon_vht_su_beamformer_capable;

    public BoolValue beacon_vht_mu_beamformer_capable;

    public Int32Value beacon_vht_channel_width;

    public Int32Value beacon_vht_channel_center_segment_0;

    public Int32Value beacon_vht_channel_center_segment_1;

    public BoolValue beacon_vht_short_gi_80_mhz;

    public BoolValue beacon_vht_short_gi_160_mhz;

    public BoolValue beacon_he_supported_40_mhz_in_2_4_ghz;

    public BoolValue beacon_he_supported_40_80_mhz_in_5_ghz;

    public BoolValue beacon_he_supported_160_mhz_in_5_ghz;

    public BoolValue beacon_he_supported_160_80_80_mhz_in_5_ghz;

    public Int32Value beacon_he_rx_mcs_80;

    public Int32Value beacon_he_tx_mcs_80;

    public Int32Value beacon_he_rx_mcs_160;

    public Int32Value beacon_he_tx_mcs_160;

    public BoolValue beacon_he_su_beamformer_capable;

    public BoolValue beacon_he_mu_beamformer_capable;

    public Int32Value beacon_maximum_spatial_streams_rx;

    public Int32Value beacon_maximum_spatial_streams_tx;

    public Int32Value beacon_lower_channel_used;

    public Int32Value beacon_upper_channel_used;

    public StringValue beacon_wps_version;

    public StringValue beacon_device_name;

    public StringValue beacon_model_name;

    public StringValue beacon_model_number;

    public StringValue beacon_manufacturer;

    public Int32Value beacon_information_elements_available;

    public StringValue beacon_capabilities;

    public BoolValue beacon_is_passpoint_network;

    public BoolValue beacon_is_802_11mc_responder;

    public Int32Value beacon_frequency;

    public Int32Value beacon_frequency_band;

    public Int32Value beacon_minimum_frequency;

    public Int32Value beacon_maximum_frequency;

    public Int32Value beacon_vht_center_frequency_0;

    public Int32Value beacon_vht_center_frequency_1;

    public Int32Value beacon_ieee_802_11b;

    public Int32Value beacon_ieee_802_11g;

    public Int32Value beacon_ieee_802_11n;

    public Int32Value beacon_ieee_802_11ac;

    public Int32Value beacon_ieee_802_11ax;

    public Builder() {
    }

    public Builder beacon_timestamp(Int64Value beacon_timestamp) {
      this.beacon_timestamp = beacon_timestamp;
      return this;
    }

    public Builder beacon_ssid(StringValue beacon_ssid) {
      this.beacon_ssid = beacon_ssid;
      return this;
    }

    public Builder beacon_station_count(Int32Value beacon_station_count) {
      this.beacon_station_count = beacon_station_count;
      return this;
    }

    public Builder beacon_channel_utilization(DoubleValue beacon_channel_utilization) {
      this.beacon_channel_utilization = beacon_channel_utilization;
      return this;
    }

    public Builder beacon_minimum_basic_rate(Int32Value beacon_minimum_basic_rate) {
      this.beacon_minimum_basic_rate = beacon_minimum_basic_rate;
      return this;
    }

    public Builder beacon_minimum_supported_rate(Int32Value beacon_minimum_supported_rate) {
      this.beacon_minimum_supported_rate = beacon_minimum_supported_rate;
      return this;
    }

    public Builder beacon_802_11k(BoolValue beacon_802_11k) {
      this.beacon_802_11k = beacon_802_11k;
      return this;
    }

    public Builder beacon_802_11v(BoolValue beacon_802_11v) {
      this.beacon_802_11v = beacon_802_11v;
      return this;
    }

    public Builder beacon_ht_maximum_supported_channel_width(Int32Value beacon_ht_maximum_supported_channel_width) {
      this.beacon_ht_maximum_supported_channel_width = beacon_ht_maximum_supported_channel_width;
      return this;
    }

    public Builder beacon_ht_mcs(Int32Value beacon_ht_mcs) {
      this.beacon_ht_mcs = beacon_ht_mcs;
      return this;
    }

    public Builder beacon_ht_primary_channel(Int32Value beacon_ht_primary_channel) {
      this.beacon_ht_primary_channel = beacon_ht_primary_channel;
      return this;
    }

    public Builder beacon_ht_secondary_channel_offset(Int32Value beacon_ht_secondary_channel_offset) {
      this.beacon_ht_secondary_channel_offset = beacon_ht_secondary_channel_offset;
      return this;
    }

    public Builder beacon_ht_short_gi_20_mhz(BoolValue beacon_ht_short_gi_20_mhz) {
      this.beacon_ht_short_gi_20_mhz = beacon_ht_short_gi_20_mhz;
      return this;
    }

    public Builder beacon_ht_short_gi_40_mhz(BoolValue beacon_ht_short_gi_40_mhz) {
      this.beacon_ht_short_gi_40_mhz = beacon_ht_short_gi_40_mhz;
      return this;
    }

    public Builder beacon_vht_maximum_supported_channel_width(Int32Value beacon_vht_maximum_supported_channel_width) {
      this.beacon_vht_maximum_supported_channel_width = beacon_vht_maximum_supported_channel_width;
      return this;
    }

    public Builder beacon_vht_rx_mcs(Int32Value beacon_vht_rx_mcs) {
      this.beacon_vht_rx_mcs = beacon_vht_rx_mcs;
      return this;
    }

    public Builder beacon_vht_tx_mcs(Int32Value beacon_vht_tx_mcs) {
      this.beacon_vht_tx_mcs = beacon_vht_tx_mcs;
      return this;
    }

    public Builder beacon_vht_su_beamformer_capable(BoolValue beacon_vht_su_beamformer_capable) {
      this.beacon_vht_su_beamformer_capable = beacon_vht_su_beamformer_capable;
      return this;
    }

    public Builder beacon_vht_mu_beamformer_capable(BoolValue beacon_vht_mu_beamformer_capable) {
      this.beacon_vht_mu_beamformer_capable = beacon_vht_mu_beamformer_capable;
      return this;
    }

    public Builder beacon_vht_channel_width(Int32Value beacon_vht_channel_width) {
      this.beacon_vht_channel_width = beacon_vht_channel_width;
      return this;
    }

    public Builder beacon_vht_channel_center_segment_0(Int32Value beacon_vht_channel_center_segment_0) {
      this.beacon_vht_channel_center_segment_0 = beacon_vht_channel_center_segment_0;
      return this;
    }

    public Builder beacon_vht_channel_center_segment_1(Int32Value beacon_vht_channel_center_segment_1) {
      this.beacon_vht_channel_center_segment_1 = beacon_vht_channel_center_segment_1;
      return this;
    }

    public Builder beacon_vht_short_gi_80_mhz(BoolValue beacon_vht_short_gi_80_mhz) {
      this.beacon_vht_short_gi_80_mhz = beacon_vht_short_gi_80_mhz;
      return this;
    }

    public Builder beacon_vht_short_gi_160_mhz(BoolValue beacon_vht_short_gi_160_mhz) {
      this.beacon_vht_short_gi_160_mhz = beacon_vht_short_gi_160_mhz;
      return this;
    }

    public Builder beacon_he_supported_40_mhz_in_2_4_ghz(BoolValue beacon_he_supported_40_mhz_in_2_4_ghz) {
      this.beacon_he_supported_40_mhz_in_2_4_ghz = beacon_he_supported_40_mhz_in_2_4_ghz;
      return this;
    }

    public Builder beacon_he_supported_40_80_mhz_in_5_ghz(BoolValue beacon_he_supported_40_80_mhz_in_5_ghz) {
      this.beacon_he_supported_40_80_mhz_in_5_ghz = beacon_he_supported_40_80_mhz_in_5_ghz;
      return this;
    }

    public Builder beacon_he_supported_160_mhz_in_5_ghz(BoolValue beacon_he_supported_160_mhz_in_5_ghz) {
      this.beacon_he_supported_160_mhz_in_5_ghz = beacon_he_supported_160_mhz_in_5_ghz;
      return this;
    }

    public Builder beacon_he_supported_160_80_80_mhz_in_5_ghz(BoolValue beacon_he_supported_160_80_80_mhz_in_5_ghz) {
      this.beacon_he_supported_160_80_80_mhz_in_5_ghz = beacon_he_supported_160_80_80_mhz_in_5_ghz;
      return this;
    }

    public Builder beacon_he_rx_mcs_80(Int32Value beacon_he_rx_mcs_80) {
      this.beacon_he_rx_mcs_80 = beacon_he_rx_mcs_80;
      return this;
    }

    public Builder beacon_he_tx_mcs_80(Int32Value beacon_he_tx_mcs_80) {
      this.beacon_he_tx_mcs_80 = beacon_he_tx_mcs_80;
      return this;
    }

    public Builder beacon_he_rx_mcs_160(Int32Value beacon_he_rx_mcs_160) {
      this.beacon_he_rx_mcs_160 = beacon_he_rx_mcs_160;
      return this;
    }

    public Builder beacon_he_tx_mcs_160(Int32Value beacon_he_tx_mcs_160) {
      this.beacon_he_tx_mcs_160 = beacon_he_tx_mcs_160;
      return this;
    }

    public Builder beacon_he_su_beamformer_capable(BoolValue beacon_he_su_beamformer_capable) {
      this.beacon_he_su_beamformer_capable = beacon_he_su_beamformer_capable;
      return this;
    }

    public Builder beacon_he_mu_beamformer_capable(BoolValue beacon_he_mu_beamformer_capable) {
      this.beacon_he_mu_beamformer_capable = beacon_he_mu_beamformer_capable;
      return this;
    }

    public Builder beacon_maximum_spatial_streams_rx(Int32Value beacon_maximum_spatial_streams_rx) {
      this.beacon_maximum_spatial_streams_rx = beacon_maximum_spatial_streams_rx;
      return this;
    }

    public Builder beacon_maximum_spatial_streams_tx(Int32Value beacon_maximum_spatial_streams_tx) {
      this.beacon_maximum_spatial_streams_tx = beacon_maximum_spatial_streams_tx;
      return this;
    }

    public Builder beacon_lower_channel_used(Int32Value beacon_lower_channel_used) {
      this.beacon_lower_channel_used = beacon_lower_channel_used;
      return this;
    }

    public Builder beacon_upper_channel_used(Int32Value beacon_upper_channel_used) {
      this.beacon_upper_channel_used = beacon_upper_channel_used;
      return this;
    }

    public Builder beacon_wps_version(StringValue beacon_wps_version) {
      this.beacon_wps_version = beacon_wps_version;
      return this;
    }

    public Builder beacon_device_name(StringValue beacon_device_name) {
      this.beacon_device_name = beacon_device_name;
      return this;
    }

    public Builder beacon_model_name(StringValue beacon_model_name) {
      this.beacon_model_name = beacon_model_name;
      return this;
    }

    public Builder beacon_model_number(StringValue beacon_model_number) {
      this.beacon_model_number = beacon_model_number;
      return this;
    }

    public Builder beacon_manufacturer(StringValue beacon_manufacturer) {
      this.beacon_manufacturer = beacon_manufacturer;
      return this;
    }

    public Builder beacon_information_elements_available(Int32Value beacon_information_elements_available) {
      this.beacon_information_elements_available = beacon_information_elements_available;
      return this;
    }

    public Builder beacon_capabilities(StringValue beacon_capabilities) {
      this.beacon_capabilities = beacon_capabilities;
      return this;
    }

    public Builder beacon_is_passpoint_network(BoolValue beacon_is_passpoint_network) {
      this.beacon_is_passpoint_network = beacon_is_passpoint_network;
      return this;
    }

    public Builder beacon_is_802_11mc_responder(BoolValue beacon_is_802_11mc_responder) {
      this.beacon_is_802_11mc_responder = beacon_is_802_11mc_responder;
      return this;
    }

    public Builder beacon_frequency(Int32Value beacon_frequency) {
      this.beacon_frequency = beacon_frequency;
      return this;
    }

    public Builder beacon_frequency_band(Int32Value beacon_frequency_band) {
      this.beacon_frequency_band = beacon_frequency_band;
      return this;
    }

    public Builder beacon_minimum_frequency(Int32Value beacon_minimum_frequency) {
      this.beacon_minimum_frequency = beacon_minimum_frequency;
      return this;
    }

    public Builder beacon_maximum_frequency(Int32Value beacon_maximum_frequency) {
      this.beacon_maximum_frequency = beacon_maximum_frequency;
      return this;
    }

    public Builder beacon_vht_center_frequency_0(Int32Value beacon_vht_center_frequency_0) {
      this.beacon_vht_center_frequency_0 = beacon_vht_center_frequency_0;
      return this;
    }

    public Builder beacon_vht_center_frequency_1(Int32Value beacon_vht_center_frequency_1) {
      this.beacon_vht_center_frequency_1 = beacon_vht_center_frequency_1;
      return this;
    }

    public Builder beacon_ieee_802_11b(Int32Value beacon_ieee_802_11b) {
      this.beacon_ieee_802_11b = beacon_ieee_802_11b;
      return this;
    }

    public Builder beacon_ieee_802_11g(Int32Value beacon_ieee_802_11g) {
      this.beacon_ieee_802_11g = beacon_ieee_802_11g;
      return this;
    }

    public Builder beacon_ieee_802_11n(Int32Value beacon_ieee_802_11n) {
      this.beacon_ieee_802_11n = beacon_ieee_802_11n;
      return this;
    }

    public Builder beacon_ieee_802_11ac(Int32Value beacon_ieee_802_11ac) {
      this.beacon_ieee_802_11ac = beacon_ieee_802_11ac;
      return this;
    }

    public Builder beacon_ieee_802_11ax(Int32Value beacon_ieee_802_11ax) {
      this.beacon_ieee_802_11ax = beacon_ieee_802_11ax;
      return this;
    }

    @Override
    public Beacon build() {
      return new Beacon(beacon_timestamp, beacon_ssid, beacon_station_count, beacon_channel_utilization, beacon_minimum_basic_rate, beacon_minimum_supported_rate, beacon_802_11k, beacon_802_11v, beacon_ht_maximum_supported_channel_width, beacon_ht_mcs, beacon_ht_primary_channel, beacon_ht_secondary_channel_offset, beacon_ht_short_gi_20_mhz, beacon_ht_short_gi_40_mhz, beacon_vht_maximum_supported_channel_width, beacon_vht_rx_mcs, beacon_vht_tx_mcs, beacon_vht_su_beamformer_capable, beacon_vht_mu_beamformer_capable, beacon_vht_channel_width, beacon_vht_channel_center_segment_0, beacon_vht_channel_center_segment_1, beacon_vht_short_gi_80_mhz, beacon_vht_short_gi_160_mhz, beacon_he_supported_40_mhz_in_2_4_ghz, beacon_he_supported_40_80_mhz_in_5_ghz, beacon_he_supported_160_mhz_in_5_ghz, beacon_he_supported_160_80_80_mhz_in_5_ghz, beacon_he_rx_mcs_80, beacon_he_tx_mcs_80, beacon_he_rx_mcs_160, beacon_he_tx_mcs_160, beacon_he_su_beamformer_capable, beacon_he_mu_beamformer_capable, beacon_maximum_spatial_streams_rx, beacon_maximum_spatial_streams_tx, beacon_lower_channel_used, beacon_upper_channel_used, beacon_wps_version, beacon_device_name, beacon_model_name, beacon_model_number, beacon_manufacturer, beacon_information_elements_available, beacon_capabilities, beacon_is_passpoint_network, beacon_is_802_11mc_responder, beacon_frequency, beacon_frequency_band, beacon_minimum_frequency, beacon_maximum_frequency, beacon_vht_center_frequency_0, beacon_vht_center_frequency_1, beacon_ieee_802_11b, beacon_ieee_802_11g, beacon_ieee_802_11n, beacon_ieee_802_11ac, beacon_ieee_802_11ax, super.buildUnknownFields());
    }
  }
}
