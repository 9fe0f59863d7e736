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
 * The Wi-Fi access point and link when a KPI ends.
 */
public final class WifiEnd extends Message<WifiEnd, WifiEnd.Builder> {
  public static final ProtoAdapter<WifiEnd> ADAPTER = new ProtoAdapter_WifiEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_24G_compatible_end;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_5G_compatible_end;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_6G_compatible_end;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_band_end;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_bandwidth_end;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_bssid_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_central_channel_end;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_channel_end;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_distance_end;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_frequency_end;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_gateway_address_end;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_hidden_ssid_end;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_neighbour_count_end;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_rssi_end;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_security_id_end;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_speed_end;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_ssid_end;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_state_end;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_local_signal_quality_loss_end;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_max_rx_phy_speed_end;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_max_tx_phy_speed_end;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_rx_performance_rate_end;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_rx_phy_speed_end;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_signal_strength_loss_end;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_standard_end;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_tx_performance_rate_end;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_tx_phy_speed_end;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_type_end;

  public WifiEnd(BoolValue wifi_24G_compatible_end, BoolValue wifi_5G_compatible_end, BoolValue wifi_6G_compatible_end, Int32Value wifi_band_end, Int32Value wifi_bandwidth_end, StringValue wifi_bssid_end, Int32Value wifi_central_channel_end, Int32Value wifi_channel_end, Int32Value wifi_distance_end, Int32Value wifi_frequency_end, StringValue wifi_gateway_address_end, BoolValue wifi_hidden_ssid_end, Int32Value wifi_neighbour_count_end, Int32Value wifi_rssi_end, Int32Value wifi_security_id_end, Int32Value wifi_speed_end, StringValue wifi_ssid_end, Int32Value wifi_state_end, DoubleValue wifi_station_local_signal_quality_loss_end, Int32Value wifi_station_max_rx_phy_speed_end, Int32Value wifi_station_max_tx_phy_speed_end, DoubleValue wifi_station_rx_performance_rate_end, Int32Value wifi_station_rx_phy_speed_end, DoubleValue wifi_station_signal_strength_loss_end, Int32Value wifi_station_standard_end, DoubleValue wifi_station_tx_performance_rate_end, Int32Value wifi_station_tx_phy_speed_end, Int32Value wifi_type_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_24G_compatible_end = wifi_24G_compatible_end;
    this.wifi_5G_compatible_end = wifi_5G_compatible_end;
    this.wifi_6G_compatible_end = wifi_6G_compatible_end;
    this.wifi_band_end = wifi_band_end;
    this.wifi_bandwidth_end = wifi_bandwidth_end;
    this.wifi_bssid_end = wifi_bssid_end;
    this.wifi_central_channel_end = wifi_central_channel_end;
    this.wifi_channel_end = wifi_channel_end;
    this.wifi_distance_end = wifi_distance_end;
    this.wifi_frequency_end = wifi_frequency_end;
    this.wifi_gateway_address_end = wifi_gateway_address_end;
    this.wifi_hidden_ssid_end = wifi_hidden_ssid_end;
    this.wifi_neighbour_count_end = wifi_neighbour_count_end;
    this.wifi_rssi_end = wifi_rssi_end;
    this.wifi_security_id_end = wifi_security_id_end;
    this.wifi_speed_end = wifi_speed_end;
    this.wifi_ssid_end = wifi_ssid_end;
    this.wifi_state_end = wifi_state_end;
    this.wifi_station_local_signal_quality_loss_end = wifi_station_local_signal_quality_loss_end;
    this.wifi_station_max_rx_phy_speed_end = wifi_station_max_rx_phy_speed_end;
    this.wifi_station_max_tx_phy_speed_end = wifi_station_max_tx_phy_speed_end;
    this.wifi_station_rx_performance_rate_end = wifi_station_rx_performance_rate_end;
    this.wifi_station_rx_phy_speed_end = wifi_station_rx_phy_speed_end;
    this.wifi_station_signal_strength_loss_end = wifi_station_signal_strength_loss_end;
    this.wifi_station_standard_end = wifi_station_standard_end;
    this.wifi_station_tx_performance_rate_end = wifi_station_tx_performance_rate_end;
    this.wifi_station_tx_phy_speed_end = wifi_station_tx_phy_speed_end;
    this.wifi_type_end = wifi_type_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_24G_compatible_end = wifi_24G_compatible_end;
    builder.wifi_5G_compatible_end = wifi_5G_compatible_end;
    builder.wifi_6G_compatible_end = wifi_6G_compatible_end;
    builder.wifi_band_end = wifi_band_end;
    builder.wifi_bandwidth_end = wifi_bandwidth_end;
    builder.wifi_bssid_end = wifi_bssid_end;
    builder.wifi_central_channel_end = wifi_central_channel_end;
    builder.wifi_channel_end = wifi_channel_end;
    builder.wifi_distance_end = wifi_distance_end;
    builder.wifi_frequency_end = wifi_frequency_end;
    builder.wifi_gateway_address_end = wifi_gateway_address_end;
    builder.wifi_hidden_ssid_end = wifi_hidden_ssid_end;
    builder.wifi_neighbour_count_end = wifi_neighbour_count_end;
    builder.wifi_rssi_end = wifi_rssi_end;
    builder.wifi_security_id_end = wifi_security_id_end;
    builder.wifi_speed_end = wifi_speed_end;
    builder.wifi_ssid_end = wifi_ssid_end;
    builder.wifi_state_end = wifi_state_end;
    builder.wifi_station_local_signal_quality_loss_end = wifi_station_local_signal_quality_loss_end;
    builder.wifi_station_max_rx_phy_speed_end = wifi_station_max_rx_phy_speed_end;
    builder.wifi_station_max_tx_phy_speed_end = wifi_station_max_tx_phy_speed_end;
    builder.wifi_station_rx_performance_rate_end = wifi_station_rx_performance_rate_end;
    builder.wifi_station_rx_phy_speed_end = wifi_station_rx_phy_speed_end;
    builder.wifi_station_signal_strength_loss_end = wifi_station_signal_strength_loss_end;
    builder.wifi_station_standard_end = wifi_station_standard_end;
    builder.wifi_station_tx_performance_rate_end = wifi_station_tx_performance_rate_end;
    builder.wifi_station_tx_phy_speed_end = wifi_station_tx_phy_speed_end;
    builder.wifi_type_end = wifi_type_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WifiEnd)) return false;
    WifiEnd o = (WifiEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_24G_compatible_end, o.wifi_24G_compatible_end)
        && Internal.equals(wifi_5G_compatible_end, o.wifi_5G_compatible_end)
        && Internal.equals(wifi_6G_compatible_end, o.wifi_6G_compatible_end)
        && Internal.equals(wifi_band_end, o.wifi_band_end)
        && Internal.equals(wifi_bandwidth_end, o.wifi_bandwidth_end)
        && Internal.equals(wifi_bssid_end, o.wifi_bssid_end)
        && Internal.equals(wifi_central_channel_end, o.wifi_central_channel_end)
        && Internal.equals(wifi_channel_end, o.wifi_channel_end)
        && Internal.equals(wifi_distance_end, o.wifi_distance_end)
        && Internal.equals(wifi_frequency_end, o.wifi_frequency_end)
        && Internal.equals(wifi_gateway_address_end, o.wifi_gateway_address_end)
        && Internal.equals(wifi_hidden_ssid_end, o.wifi_hidden_ssid_end)
        && Internal.equals(wifi_neighbour_count_end, o.wifi_neighbour_count_end)
        && Internal.equals(wifi_rssi_end, o.wifi_rssi_end)
        && Internal.equals(wifi_security_id_end, o.wifi_security_id_end)
        && Internal.equals(wifi_speed_end, o.wifi_speed_end)
        && Internal.equals(wifi_ssid_end, o.wifi_ssid_end)
        && Internal.equals(wifi_state_end, o.wifi_state_end)
        && Internal.equals(wifi_station_local_signal_quality_loss_end, o.wifi_station_local_signal_quality_loss_end)
        && Internal.equals(wifi_station_max_rx_phy_speed_end, o.wifi_station_max_rx_phy_speed_end)
        && Internal.equals(wifi_station_max_tx_phy_speed_end, o.wifi_station_max_tx_phy_speed_end)
        && Internal.equals(wifi_station_rx_performance_rate_end, o.wifi_station_rx_performance_rate_end)
        && Internal.equals(wifi_station_rx_phy_speed_end, o.wifi_station_rx_phy_speed_end)
        && Internal.equals(wifi_station_signal_strength_loss_end, o.wifi_station_signal_strength_loss_end)
        && Internal.equals(wifi_station_standard_end, o.wifi_station_standard_end)
        && Internal.equals(wifi_station_tx_performance_rate_end, o.wifi_station_tx_performance_rate_end)
        && Internal.equals(wifi_station_tx_phy_speed_end, o.wifi_station_tx_phy_speed_end)
        && Internal.equals(wifi_type_end, o.wifi_type_end);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_24G_compatible_end != null ? wifi_24G_compatible_end.hashCode() : 0);
      result = result * 37 + (wifi_5G_compatible_end != null ? wifi_5G_compatible_end.hashCode() : 0);
      result = result * 37 + (wifi_6G_compatible_end != null ? wifi_6G_compatible_end.hashCode() : 0);
      result = result * 37 + (wifi_band_end != null ? wifi_band_end.hashCode() : 0);
      result = result * 37 + (wifi_bandwidth_end != null ? wifi_bandwidth_end.hashCode() : 0);
      result = result * 37 + (wifi_bssid_end != null ? wifi_bssid_end.hashCode() : 0);
      result = result * 37 + (wifi_central_channel_end != null ? wifi_central_channel_end.hashCode() : 0);
      result = result * 37 + (wifi_channel_end != null ? wifi_channel_end.hashCode() : 0);
      result = result * 37 + (wifi_distance_end != null ? wifi_distance_end.hashCode() : 0);
      result = result * 37 + (wifi_frequency_end != null ? wifi_frequency_end.hashCode() : 0);
      result = result * 37 + (wifi_gateway_address_end != null ? wifi_gateway_address_end.hashCode() : 0);
      result = result * 37 + (wifi_hidden_ssid_end != null ? wifi_hidden_ssid_end.hashCode() : 0);
      result = result * 37 + (wifi_neighbour_count_end != null ? wifi_neighbour_count_end.hashCode() : 0);
      result = result * 37 + (wifi_rssi_end != null ? wifi_rssi_end.hashCode() : 0);
      result = result * 37 + (wifi_security_id_end != null ? wifi_security_id_end.hashCode() : 0);
      result = result * 37 + (wifi_speed_end != null ? wifi_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_ssid_end != null ? wifi_ssid_end.hashCode() : 0);
      result = result * 37 + (wifi_state_end != null ? wifi_state_end.hashCode() : 0);
      result = result * 37 + (wifi_station_local_signal_quality_loss_end != null ? wifi_station_local_signal_quality_loss_end.hashCode() : 0);
      result = result * 37 + (wifi_station_max_rx_phy_speed_end != null ? wifi_station_max_rx_phy_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_station_max_tx_phy_speed_end != null ? wifi_station_max_tx_phy_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_station_rx_performance_rate_end != null ? wifi_station_rx_performance_rate_end.hashCode() : 0);
      result = result * 37 + (wifi_station_rx_phy_speed_end != null ? wifi_station_rx_phy_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_station_signal_strength_loss_end != null ? wifi_station_signal_strength_loss_end.hashCode() : 0);
      result = result * 37 + (wifi_station_standard_end != null ? wifi_station_standard_end.hashCode() : 0);
      result = result * 37 + (wifi_station_tx_performance_rate_end != null ? wifi_station_tx_performance_rate_end.hashCode() : 0);
      result = result * 37 + (wifi_station_tx_phy_speed_end != null ? wifi_station_tx_phy_speed_end.hashCode() : 0);
      result = result * 37 + (wifi_type_end != null ? wifi_type_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_24G_compatible_end != null) builder.append(", wifi_24G_compatible_end=").append(wifi_24G_compatible_end);
    if (wifi_5G_compatible_end != null) builder.append(", wifi_5G_compatible_end=").append(wifi_5G_compatible_end);
    if (wifi_6G_compatible_end != null) builder.append(", wifi_6G_compatible_end=").append(wifi_6G_compatible_end);
    if (wifi_band_end != null) builder.append(", wifi_band_end=").append(wifi_band_end);
    if (wifi_bandwidth_end != null) builder.append(", wifi_bandwidth_end=").append(wifi_bandwidth_end);
    if (wifi_bssid_end != null) builder.append(", wifi_bssid_end=").append(wifi_bssid_end);
    if (wifi_central_channel_end != null) builder.append(", wifi_central_channel_end=").append(wifi_central_channel_end);
    if (wifi_channel_end != null) builder.append(", wifi_channel_end=").append(wifi_channel_end);
    if (wifi_distance_end != null) builder.append(", wifi_distance_end=").append(wifi_distance_end);
    if (wifi_frequency_end != null) builder.append(", wifi_frequency_end=").append(wifi_frequency_end);
    if (wifi_gateway_address_end != null) builder.append(", wifi_gateway_address_end=").append(wifi_gateway_address_end);
    if (wifi_hidden_ssid_end != null) builder.append(", wifi_hidden_ssid_end=").append(wifi_hidden_ssid_end);
    if (wifi_neighbour_count_end != null) builder.append(", wifi_neighbour_count_end=").append(wifi_neighbour_count_end);
    if (wifi_rssi_end != null) builder.append(", wifi_rssi_end=").append(wifi_rssi_end);
    if (wifi_security_id_end != null) builder.append(", wifi_security_id_end=").append(wifi_security_id_end);
    if (wifi_speed_end != null) builder.append(", wifi_speed_end=").append(wifi_speed_end);
    if (wifi_ssid_end != null) builder.append(", wifi_ssid_end=").append(wifi_ssid_end);
    if (wifi_state_end != null) builder.append(", wifi_state_end=").append(wifi_state_end);
    if (wifi_station_local_signal_quality_loss_end != null) builder.append(", wifi_station_local_signal_quality_loss_end=").append(wifi_station_local_signal_quality_loss_end);
    if (wifi_station_max_rx_phy_speed_end != null) builder.append(", wifi_station_max_rx_phy_speed_end=").append(wifi_station_max_rx_phy_speed_end);
    if (wifi_station_max_tx_phy_speed_end != null) builder.append(", wifi_station_max_tx_phy_speed_end=").append(wifi_station_max_tx_phy_speed_end);
    if (wifi_station_rx_performance_rate_end != null) builder.append(", wifi_station_rx_performance_rate_end=").append(wifi_station_rx_performance_rate_end);
    if (wifi_station_rx_phy_speed_end != null) builder.append(", wifi_station_rx_phy_speed_end=").append(wifi_station_rx_phy_speed_end);
    if (wifi_station_signal_strength_loss_end != null) builder.append(", wifi_station_signal_strength_loss_end=").append(wifi_station_signal_strength_loss_end);
    if (wifi_station_standard_end != null) builder.append(", wifi_station_standard_end=").append(wifi_station_standard_end);
    if (wifi_station_tx_performance_rate_end != null) builder.append(", wifi_station_tx_performance_rate_end=").append(wifi_station_tx_performance_rate_end);
    if (wifi_station_tx_phy_speed_end != null) builder.append(", wifi_station_tx_phy_speed_end=").append(wifi_station_tx_phy_speed_end);
    if (wifi_type_end != null) builder.append(", wifi_type_end=").append(wifi_type_end);
    return builder.replace(0, 2, "WifiEnd{").append('}').toString();
  }

  private static final class ProtoAdapter_WifiEnd extends ProtoAdapter<WifiEnd> {
    ProtoAdapter_WifiEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiEnd.class);
    }

    @Override
    public int encodedSize(WifiEnd value) {
      return 0
          + (value.wifi_24G_compatible_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(1, value.wifi_24G_compatible_end) : 0)
          + (value.wifi_5G_compatible_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(2, value.wifi_5G_compatible_end) : 0)
          + (value.wifi_6G_compatible_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(3, value.wifi_6G_compatible_end) : 0)
          + (value.wifi_band_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_band_end) : 0)
          + (value.wifi_bandwidth_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.wifi_bandwidth_end) : 0)
          + (value.wifi_bssid_end != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.wifi_bssid_end) : 0)
          + (value.wifi_central_channel_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_central_channel_end) : 0)
          + (value.wifi_channel_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_channel_end) : 0)
          + (value.wifi_distance_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.wifi_distance_end) : 0)
          + (value.wifi_frequency_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_frequency_end) : 0)
          + (value.wifi_gateway_address_end != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.wifi_gateway_address_end) : 0)
          + (value.wifi_hidden_ssid_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(12, value.wifi_hidden_ssid_end) : 0)
          + (value.wifi_neighbour_count_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.wifi_neighbour_count_end) : 0)
          + (value.wifi_rssi_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.wifi_rssi_end) : 0)
          + (value.wifi_security_id_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.wifi_security_id_end) : 0)
          + (value.wifi_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.wifi_speed_end) : 0)
          + (value.wifi_ssid_end != null ? StringValue.ADAPTER.encodedSizeWithTag(17, value.wifi_ssid_end) : 0)
          + (value.wifi_state_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.wifi_state_end) : 0)
          + (value.wifi_station_local_signal_quality_loss_end != null ? DoubleValue.ADAPTER.encodedSizeWithTag(19, value.wifi_station_local_signal_quality_loss_end) : 0)
          + (value.wifi_station_max_rx_phy_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.wifi_station_max_rx_phy_speed_end) : 0)
          + (value.wifi_station_max_tx_phy_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.wifi_station_max_tx_phy_speed_end) : 0)
          + (value.wifi_station_rx_performance_rate_end != null ? DoubleValue.ADAPTER.encodedSizeWithTag(22, value.wifi_station_rx_performance_rate_end) : 0)
          + (value.wifi_station_rx_phy_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.wifi_station_rx_phy_speed_end) : 0)
          + (value.wifi_station_signal_strength_loss_end != null ? DoubleValue.ADAPTER.encodedSizeWithTag(24, value.wifi_station_signal_strength_loss_end) : 0)
          + (value.wifi_station_standard_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.wifi_station_standard_end) : 0)
          + (value.wifi_station_tx_performance_rate_end != null ? DoubleValue.ADAPTER.encodedSizeWithTag(26, value.wifi_station_tx_performance_rate_end) : 0)
          + (value.wifi_station_tx_phy_speed_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.wifi_station_tx_phy_speed_end) : 0)
          + (value.wifi_type_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.wifi_type_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiEnd value) throws IOException {
      if (value.wifi_24G_compatible_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_24G_compatible_end);
      if (value.wifi_5G_compatible_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 2, value.wifi_5G_compatible_end);
      if (value.wifi_6G_compatible_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 3, value.wifi_6G_compatible_end);
      if (value.wifi_band_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_band_end);
      if (value.wifi_bandwidth_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.wifi_bandwidth_end);
      if (value.wifi_bssid_end != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.wifi_bssid_end);
      if (value.wifi_central_channel_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_central_channel_end);
      if (value.wifi_channel_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_channel_end);
      if (value.wifi_distance_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.wifi_distance_end);
      if (value.wifi_frequency_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_frequency_end);
      if (value.wifi_gateway_address_end != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.wifi_gateway_address_end);
      if (value.wifi_hidden_ssid_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 12, value.wifi_hidden_ssid_end);
      if (value.wifi_neighbour_count_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.wifi_neighbour_count_end);
      if (value.wifi_rssi_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.wifi_rssi_end);
      if (value.wifi_security_id_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.wifi_security_id_end);
      if (value.wifi_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.wifi_speed_end);
      if (value.wifi_ssid_end != null) StringValue.ADAPTER.encodeWithTag(writer, 17, value.wifi_ssid_end);
      if (value.wifi_state_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.wifi_state_end);
      if (value.wifi_station_local_signal_quality_loss_end != null) DoubleValue.ADAPTER.encodeWithTag(writer, 19, value.wifi_station_local_signal_quality_loss_end);
      if (value.wifi_station_max_rx_phy_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.wifi_station_max_rx_phy_speed_end);
      if (value.wifi_station_max_tx_phy_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.wifi_station_max_tx_phy_speed_end);
      if (value.wifi_station_rx_performance_rate_end != null) DoubleValue.ADAPTER.encodeWithTag(writer, 22, value.wifi_station_rx_performance_rate_end);
      if (value.wifi_station_rx_phy_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.wifi_station_rx_phy_speed_end);
      if (value.wifi_station_signal_strength_loss_end != null) DoubleValue.ADAPTER.encodeWithTag(writer, 24, value.wifi_station_signal_strength_loss_end);
      if (value.wifi_station_standard_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.wifi_station_standard_end);
      if (value.wifi_station_tx_performance_rate_end != null) DoubleValue.ADAPTER.encodeWithTag(writer, 26, value.wifi_station_tx_performance_rate_end);
      if (value.wifi_station_tx_phy_speed_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.wifi_station_tx_phy_speed_end);
      if (value.wifi_type_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.wifi_type_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_24G_compatible_end(BoolValue.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_5G_compatible_end(BoolValue.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_6G_compatible_end(BoolValue.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_band_end(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_bandwidth_end(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_bssid_end(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_central_channel_end(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_channel_end(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_distance_end(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_frequency_end(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_gateway_address_end(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_hidden_ssid_end(BoolValue.ADAPTER.decode(reader)); break;
          case 13: builder.wifi_neighbour_count_end(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.wifi_rssi_end(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.wifi_security_id_end(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.wifi_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.wifi_ssid_end(StringValue.ADAPTER.decode(reader)); break;
          case 18: builder.wifi_state_end(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.wifi_station_local_signal_quality_loss_end(DoubleValue.ADAPTER.decode(reader)); break;
          case 20: builder.wifi_station_max_rx_phy_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.wifi_station_max_tx_phy_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.wifi_station_rx_performance_rate_end(DoubleValue.ADAPTER.decode(reader)); break;
          case 23: builder.wifi_station_rx_phy_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.wifi_station_signal_strength_loss_end(DoubleValue.ADAPTER.decode(reader)); break;
          case 25: builder.wifi_station_standard_end(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.wifi_station_tx_performance_rate_end(DoubleValue.ADAPTER.decode(reader)); break;
          case 27: builder.wifi_station_tx_phy_speed_end(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.wifi_type_end(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiEnd redact(WifiEnd value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_24G_compatible_end != null) builder.wifi_24G_compatible_end = BoolValue.ADAPTER.redact(builder.wifi_24G_compatible_end);
      if (builder.wifi_5G_compatible_end != null) builder.wifi_5G_compatible_end = BoolValue.ADAPTER.redact(builder.wifi_5G_compatible_end);
      if (builder.wifi_6G_compatible_end != null) builder.wifi_6G_compatible_end = BoolValue.ADAPTER.redact(builder.wifi_6G_compatible_end);
      if (builder.wifi_band_end != null) builder.wifi_band_end = Int32Value.ADAPTER.redact(builder.wifi_band_end);
      if (builder.wifi_bandwidth_end != null) builder.wifi_bandwidth_end = Int32Value.ADAPTER.redact(builder.wifi_bandwidth_end);
      if (builder.wifi_bssid_end != null) builder.wifi_bssid_end = StringValue.ADAPTER.redact(builder.wifi_bssid_end);
      if (builder.wifi_central_channel_end != null) builder.wifi_central_channel_end = Int32Value.ADAPTER.redact(builder.wifi_central_channel_end);
      if (builder.wifi_channel_end != null) builder.wifi_channel_end = Int32Value.ADAPTER.redact(builder.wifi_channel_end);
      if (builder.wifi_distance_end != null) builder.wifi_distance_end = Int32Value.ADAPTER.redact(builder.wifi_distance_end);
      if (builder.wifi_frequency_end != null) builder.wifi_frequency_end = Int32Value.ADAPTER.redact(builder.wifi_frequency_end);
      if (builder.wifi_gateway_address_end != null) builder.wifi_gateway_address_end = StringValue.ADAPTER.redact(builder.wifi_gateway_address_end);
      if (builder.wifi_hidden_ssid_end != null) builder.wifi_hidden_ssid_end = BoolValue.ADAPTER.redact(builder.wifi_hidden_ssid_end);
      if (builder.wifi_neighbour_count_end != null) builder.wifi_neighbour_count_end = Int32Value.ADAPTER.redact(builder.wifi_neighbour_count_end);
      if (builder.wifi_rssi_end != null) builder.wifi_rssi_end = Int32Value.ADAPTER.redact(builder.wifi_rssi_end);
      if (builder.wifi_security_id_end != null) builder.wifi_security_id_end = Int32Value.ADAPTER.redact(builder.wifi_security_id_end);
      if (builder.wifi_speed_end != null) builder.wifi_speed_end = Int32Value.ADAPTER.redact(builder.wifi_speed_end);
      if (builder.wifi_ssid_end != null) builder.wifi_ssid_end = StringValue.ADAPTER.redact(builder.wifi_ssid_end);
      if (builder.wifi_state_end != null) builder.wifi_state_end = Int32Value.ADAPTER.redact(builder.wifi_state_end);
      if (builder.wifi_station_local_signal_quality_loss_end != null) builder.wifi_station_local_signal_quality_loss_end = DoubleValue.ADAPTER.redact(builder.wifi_station_local_signal_quality_loss_end);
      if (builder.wifi_station_max_rx_phy_speed_end != null) builder.wifi_station_max_rx_phy_speed_end = Int32Value.ADAPTER.redact(builder.wifi_station_max_rx_phy_speed_end);
      if (builder.wifi_station_max_tx_phy_speed_end != null) builder.wifi_station_max_tx_phy_speed_end = Int32Value.ADAPTER.redact(builder.wifi_station_max_tx_phy_speed_end);
      if (builder.wifi_station_rx_performance_rate_end != null) builder.wifi_station_rx_performance_rate_end = DoubleValue.ADAPTER.redact(builder.wifi_station_rx_performance_rate_end);
      if (builder.wifi_station_rx_phy_speed_end != null) builder.wifi_station_rx_phy_speed_end = Int32Value.ADAPTER.redact(builder.wifi_station_rx_phy_speed_end);
      if (builder.wifi_station_signal_strength_loss_end != null) builder.wifi_station_signal_strength_loss_end = DoubleValue.ADAPTER.redact(builder.wifi_station_signal_strength_loss_end);
      if (builder.wifi_station_standard_end != null) builder.wifi_station_standard_end = Int32Value.ADAPTER.redact(builder.wifi_station_standard_end);
      if (builder.wifi_station_tx_performance_rate_end != null) builder.wifi_station_tx_performance_rate_end = DoubleValue.ADAPTER.redact(builder.wifi_station_tx_performance_rate_end);
      if (builder.wifi_station_tx_phy_speed_end != null) builder.wifi_station_tx_phy_speed_end = Int32Value.ADAPTER.redact(builder.wifi_station_tx_phy_speed_end);
      if (builder.wifi_type_end != null) builder.wifi_type_end = Int32Value.ADAPTER.redact(builder.wifi_type_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WifiEnd, Builder> {
    public BoolValue wifi_24G_compatible_end;

    public BoolValue wifi_5G_compatible_end;

    public BoolValue wifi_6G_compatible_end;

    public Int32Value wifi_band_end;

    public Int32Value wifi_bandwidth_end;

    public StringValue wifi_bssid_end;

    public Int32Value wifi_central_channel_end;

    public Int32Value wifi_channel_end;

    public Int32Value wifi_distance_end;

    public Int32Value wifi_frequency_end;

    public StringValue wifi_gateway_address_end;

    public BoolValue wifi_hidden_ssid_end;

    public Int32Value wifi_neighbour_count_end;

    public Int32Value wifi_rssi_end;

    public Int32Value wifi_security_id_end;

    public Int32Value wifi_speed_end;

    public StringValue wifi_ssid_end;

    public Int32Value wifi_state_end;

    public DoubleValue wifi_station_local_signal_quality_loss_end;

    public Int32Value wifi_station_max_rx_phy_speed_end;

    public Int32Value wifi_station_max_tx_phy_speed_end;

    public DoubleValue wifi_station_rx_performance_rate_end;

    public Int32Value wifi_station_rx_phy_speed_end;

    public DoubleValue wifi_station_signal_strength_loss_end;

    public Int32Value wifi_station_standard_end;

    public DoubleValue wifi_station_tx_performance_rate_end;

    public Int32Value wifi_station_tx_phy_speed_end;

    public Int32Value wifi_type_end;

    public Builder() {
    }

    public Builder wifi_24G_compatible_end(BoolValue wifi_24G_compatible_end) {
      this.wifi_24G_compatible_end = wifi_24G_compatible_end;
      return this;
    }

    public Builder wifi_5G_compatible_end(BoolValue wifi_5G_compatible_end) {
      this.wifi_5G_compatible_end = wifi_5G_compatible_end;
      return this;
    }

    public Builder wifi_6G_compatible_end(BoolValue wifi_6G_compatible_end) {
      this.wifi_6G_compatible_end = wifi_6G_compatible_end;
      return this;
    }

    public Builder wifi_band_end(Int32Value wifi_band_end) {
      this.wifi_band_end = wifi_band_end;
      return this;
    }

    public Builder wifi_bandwidth_end(Int32Value wifi_bandwidth_end) {
      this.wifi_bandwidth_end = wifi_bandwidth_end;
      return this;
    }

    public Builder wifi_bssid_end(StringValue wifi_bssid_end) {
      this.wifi_bssid_end = wifi_bssid_end;
      return this;
    }

    public Builder wifi_central_channel_end(Int32Value wifi_central_channel_end) {
      this.wifi_central_channel_end = wifi_central_channel_end;
      return this;
    }

    public Builder wifi_channel_end(Int32Value wifi_channel_end) {
      this.wifi_channel_end = wifi_channel_end;
      return this;
    }

    public Builder wifi_distance_end(Int32Value wifi_distance_end) {
      this.wifi_distance_end = wifi_distance_end;
      return this;
    }

    public Builder wifi_frequency_end(Int32Value wifi_frequency_end) {
      this.wifi_frequency_end = wifi_frequency_end;
      return this;
    }

    public Builder wifi_gateway_address_end(StringValue wifi_gateway_address_end) {
      this.wifi_gateway_address_end = wifi_gateway_address_end;
      return this;
    }

    public Builder wifi_hidden_ssid_end(BoolValue wifi_hidden_ssid_end) {
      this.wifi_hidden_ssid_end = wifi_hidden_ssid_end;
      return this;
    }

    public Builder wifi_neighbour_count_end(Int32Value wifi_neighbour_count_end) {
      this.wifi_neighbour_count_end = wifi_neighbour_count_end;
      return this;
    }

    public Builder wifi_rssi_end(Int32Value wifi_rssi_end) {
      this.wifi_rssi_end = wifi_rssi_end;
      return this;
    }

    public Builder wifi_security_id_end(Int32Value wifi_security_id_end) {
      this.wifi_security_id_end = wifi_security_id_end;
      return this;
    }

    public Builder wifi_speed_end(Int32Value wifi_speed_end) {
      this.wifi_speed_end = wifi_speed_end;
      return this;
    }

    public Builder wifi_ssid_end(StringValue wifi_ssid_end) {
      this.wifi_ssid_end = wifi_ssid_end;
      return this;
    }

    public Builder wifi_state_end(Int32Value wifi_state_end) {
      this.wifi_state_end = wifi_state_end;
      return this;
    }

    public Builder wifi_station_local_signal_quality_loss_end(DoubleValue wifi_station_local_signal_quality_loss_end) {
      this.wifi_station_local_signal_quality_loss_end = wifi_station_local_signal_quality_loss_end;
      return this;
    }

    public Builder wifi_station_max_rx_phy_speed_end(Int32Value wifi_station_max_rx_phy_speed_end) {
      this.wifi_station_max_rx_phy_speed_end = wifi_station_max_rx_phy_speed_end;
      return this;
    }

    public Builder wifi_station_max_tx_phy_speed_end(Int32Value wifi_station_max_tx_phy_speed_end) {
      this.wifi_station_max_tx_phy_speed_end = wifi_station_max_tx_phy_speed_end;
      return this;
    }

    public Builder wifi_station_rx_performance_rate_end(DoubleValue wifi_station_rx_performance_rate_end) {
      this.wifi_station_rx_performance_rate_end = wifi_station_rx_performance_rate_end;
      return this;
    }

    public Builder wifi_station_rx_phy_speed_end(Int32Value wifi_station_rx_phy_speed_end) {
      this.wifi_station_rx_phy_speed_end = wifi_station_rx_phy_speed_end;
      return this;
    }

    public Builder wifi_station_signal_strength_loss_end(DoubleValue wifi_station_signal_strength_loss_end) {
      this.wifi_station_signal_strength_loss_end = wifi_station_signal_strength_loss_end;
      return this;
    }

    public Builder wifi_station_standard_end(Int32Value wifi_station_standard_end) {
      this.wifi_station_standard_end = wifi_station_standard_end;
      return this;
    }

    public Builder wifi_station_tx_performance_rate_end(DoubleValue wifi_station_tx_performance_rate_end) {
      this.wifi_station_tx_performance_rate_end = wifi_station_tx_performance_rate_end;
      return this;
    }

    public Builder wifi_station_tx_phy_speed_end(Int32Value wifi_station_tx_phy_speed_end) {
      this.wifi_station_tx_phy_speed_end = wifi_station_tx_phy_speed_end;
      return this;
    }

    public Builder wifi_type_end(Int32Value wifi_type_end) {
      this.wifi_type_end = wifi_type_end;
      return this;
    }

    @Override
    public WifiEnd build() {
      return new WifiEnd(wifi_24G_compatible_end, wifi_5G_compatible_end, wifi_6G_compatible_end, wifi_band_end, wifi_bandwidth_end, wifi_bssid_end, wifi_central_channel_end, wifi_channel_end, wifi_distance_end, wifi_frequency_end, wifi_gateway_address_end, wifi_hidden_ssid_end, wifi_neighbour_count_end, wifi_rssi_end, wifi_security_id_end, wifi_speed_end, wifi_ssid_end, wifi_state_end, wifi_station_local_signal_quality_loss_end, wifi_station_max_rx_phy_speed_end, wifi_station_max_tx_phy_speed_end, wifi_station_rx_performance_rate_end, wifi_station_rx_phy_speed_end, wifi_station_signal_strength_loss_end, wifi_station_standard_end, wifi_station_tx_performance_rate_end, wifi_station_tx_phy_speed_end, wifi_type_end, super.buildUnknownFields());
    }
  }
}
