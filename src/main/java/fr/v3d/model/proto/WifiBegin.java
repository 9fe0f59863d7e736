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
 * The Wi-Fi access point and link when a KPI begins.
 */
public final class WifiBegin extends Message<WifiBegin, WifiBegin.Builder> {
  public static final ProtoAdapter<WifiBegin> ADAPTER = new ProtoAdapter_WifiBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_24G_compatible;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_5G_compatible;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_6G_compatible;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_band;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_bandwidth;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_bssid;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_central_channel;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_channel;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_distance;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_frequency;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_gateway_address;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_hidden_ssid;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_neighbour_count;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_rssi;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_security_id;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_speed;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_ssid;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_state;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_max_rx_phy_speed;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_max_tx_phy_speed;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_rx_performance_rate;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_rx_phy_speed;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_standard;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue wifi_station_tx_performance_rate;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_station_tx_phy_speed;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_type;

  public WifiBegin(BoolValue wifi_24G_compatible, BoolValue wifi_5G_compatible, BoolValue wifi_6G_compatible, Int32Value wifi_band, Int32Value wifi_bandwidth, StringValue wifi_bssid, Int32Value wifi_central_channel, Int32Value wifi_channel, Int32Value wifi_distance, Int32Value wifi_frequency, StringValue wifi_gateway_address, BoolValue wifi_hidden_ssid, Int32Value wifi_neighbour_count, Int32Value wifi_rssi, Int32Value wifi_security_id, Int32Value wifi_speed, StringValue wifi_ssid, Int32Value wifi_state, Int32Value wifi_station_max_rx_phy_speed, Int32Value wifi_station_max_tx_phy_speed, DoubleValue wifi_station_rx_performance_rate, Int32Value wifi_station_rx_phy_speed, Int32Value wifi_station_standard, DoubleValue wifi_station_tx_performance_rate, Int32Value wifi_station_tx_phy_speed, Int32Value wifi_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_24G_compatible = wifi_24G_compatible;
    this.wifi_5G_compatible = wifi_5G_compatible;
    this.wifi_6G_compatible = wifi_6G_compatible;
    this.wifi_band = wifi_band;
    this.wifi_bandwidth = wifi_bandwidth;
    this.wifi_bssid = wifi_bssid;
    this.wifi_central_channel = wifi_central_channel;
    this.wifi_channel = wifi_channel;
    this.wifi_distance = wifi_distance;
    this.wifi_frequency = wifi_frequency;
    this.wifi_gateway_address = wifi_gateway_address;
    this.wifi_hidden_ssid = wifi_hidden_ssid;
    this.wifi_neighbour_count = wifi_neighbour_count;
    this.wifi_rssi = wifi_rssi;
    this.wifi_security_id = wifi_security_id;
    this.wifi_speed = wifi_speed;
    this.wifi_ssid = wifi_ssid;
    this.wifi_state = wifi_state;
    this.wifi_station_max_rx_phy_speed = wifi_station_max_rx_phy_speed;
    this.wifi_station_max_tx_phy_speed = wifi_station_max_tx_phy_speed;
    this.wifi_station_rx_performance_rate = wifi_station_rx_performance_rate;
    this.wifi_station_rx_phy_speed = wifi_station_rx_phy_speed;
    this.wifi_station_standard = wifi_station_standard;
    this.wifi_station_tx_performance_rate = wifi_station_tx_performance_rate;
    this.wifi_station_tx_phy_speed = wifi_station_tx_phy_speed;
    this.wifi_type = wifi_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_24G_compatible = wifi_24G_compatible;
    builder.wifi_5G_compatible = wifi_5G_compatible;
    builder.wifi_6G_compatible = wifi_6G_compatible;
    builder.wifi_band = wifi_band;
    builder.wifi_bandwidth = wifi_bandwidth;
    builder.wifi_bssid = wifi_bssid;
    builder.wifi_central_channel = wifi_central_channel;
    builder.wifi_channel = wifi_channel;
    builder.wifi_distance = wifi_distance;
    builder.wifi_frequency = wifi_frequency;
    builder.wifi_gateway_address = wifi_gateway_address;
    builder.wifi_hidden_ssid = wifi_hidden_ssid;
    builder.wifi_neighbour_count = wifi_neighbour_count;
    builder.wifi_rssi = wifi_rssi;
    builder.wifi_security_id = wifi_security_id;
    builder.wifi_speed = wifi_speed;
    builder.wifi_ssid = wifi_ssid;
    builder.wifi_state = wifi_state;
    builder.wifi_station_max_rx_phy_speed = wifi_station_max_rx_phy_speed;
    builder.wifi_station_max_tx_phy_speed = wifi_station_max_tx_phy_speed;
    builder.wifi_station_rx_performance_rate = wifi_station_rx_performance_rate;
    builder.wifi_station_rx_phy_speed = wifi_station_rx_phy_speed;
    builder.wifi_station_standard = wifi_station_standard;
    builder.wifi_station_tx_performance_rate = wifi_station_tx_performance_rate;
    builder.wifi_station_tx_phy_speed = wifi_station_tx_phy_speed;
    builder.wifi_type = wifi_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WifiBegin)) return false;
    WifiBegin o = (WifiBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_24G_compatible, o.wifi_24G_compatible)
        && Internal.equals(wifi_5G_compatible, o.wifi_5G_compatible)
        && Internal.equals(wifi_6G_compatible, o.wifi_6G_compatible)
        && Internal.equals(wifi_band, o.wifi_band)
        && Internal.equals(wifi_bandwidth, o.wifi_bandwidth)
        && Internal.equals(wifi_bssid, o.wifi_bssid)
        && Internal.equals(wifi_central_channel, o.wifi_central_channel)
        && Internal.equals(wifi_channel, o.wifi_channel)
        && Internal.equals(wifi_distance, o.wifi_distance)
        && Internal.equals(wifi_frequency, o.wifi_frequency)
        && Internal.equals(wifi_gateway_address, o.wifi_gateway_address)
        && Internal.equals(wifi_hidden_ssid, o.wifi_hidden_ssid)
        && Internal.equals(wifi_neighbour_count, o.wifi_neighbour_count)
        && Internal.equals(wifi_rssi, o.wifi_rssi)
        && Internal.equals(wifi_security_id, o.wifi_security_id)
        && Internal.equals(wifi_speed, o.wifi_speed)
        && Internal.equals(wifi_ssid, o.wifi_ssid)
        && Internal.equals(wifi_state, o.wifi_state)
        && Internal.equals(wifi_station_max_rx_phy_speed, o.wifi_station_max_rx_phy_speed)
        && Internal.equals(wifi_station_max_tx_phy_speed, o.wifi_station_max_tx_phy_speed)
        && Internal.equals(wifi_station_rx_performance_rate, o.wifi_station_rx_performance_rate)
        && Internal.equals(wifi_station_rx_phy_speed, o.wifi_station_rx_phy_speed)
        && Internal.equals(wifi_station_standard, o.wifi_station_standard)
        && Internal.equals(wifi_station_tx_performance_rate, o.wifi_station_tx_performance_rate)
        && Internal.equals(wifi_station_tx_phy_speed, o.wifi_station_tx_phy_speed)
        && Internal.equals(wifi_type, o.wifi_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_24G_compatible != null ? wifi_24G_compatible.hashCode() : 0);
      result = result * 37 + (wifi_5G_compatible != null ? wifi_5G_compatible.hashCode() : 0);
      result = result * 37 + (wifi_6G_compatible != null ? wifi_6G_compatible.hashCode() : 0);
      result = result * 37 + (wifi_band != null ? wifi_band.hashCode() : 0);
      result = result * 37 + (wifi_bandwidth != null ? wifi_bandwidth.hashCode() : 0);
      result = result * 37 + (wifi_bssid != null ? wifi_bssid.hashCode() : 0);
      result = result * 37 + (wifi_central_channel != null ? wifi_central_channel.hashCode() : 0);
      result = result * 37 + (wifi_channel != null ? wifi_channel.hashCode() : 0);
      result = result * 37 + (wifi_distance != null ? wifi_distance.hashCode() : 0);
      result = result * 37 + (wifi_frequency != null ? wifi_frequency.hashCode() : 0);
      result = result * 37 + (wifi_gateway_address != null ? wifi_gateway_address.hashCode() : 0);
      result = result * 37 + (wifi_hidden_ssid != null ? wifi_hidden_ssid.hashCode() : 0);
      result = result * 37 + (wifi_neighbour_count != null ? wifi_neighbour_count.hashCode() : 0);
      result = result * 37 + (wifi_rssi != null ? wifi_rssi.hashCode() : 0);
      result = result * 37 + (wifi_security_id != null ? wifi_security_id.hashCode() : 0);
      result = result * 37 + (wifi_speed != null ? wifi_speed.hashCode() : 0);
      result = result * 37 + (wifi_ssid != null ? wifi_ssid.hashCode() : 0);
      result = result * 37 + (wifi_state != null ? wifi_state.hashCode() : 0);
      result = result * 37 + (wifi_station_max_rx_phy_speed != null ? wifi_station_max_rx_phy_speed.hashCode() : 0);
      result = result * 37 + (wifi_station_max_tx_phy_speed != null ? wifi_station_max_tx_phy_speed.hashCode() : 0);
      result = result * 37 + (wifi_station_rx_performance_rate != null ? wifi_station_rx_performance_rate.hashCode() : 0);
      result = result * 37 + (wifi_station_rx_phy_speed != null ? wifi_station_rx_phy_speed.hashCode() : 0);
      result = result * 37 + (wifi_station_standard != null ? wifi_station_standard.hashCode() : 0);
      result = result * 37 + (wifi_station_tx_performance_rate != null ? wifi_station_tx_performance_rate.hashCode() : 0);
      result = result * 37 + (wifi_station_tx_phy_speed != null ? wifi_station_tx_phy_speed.hashCode() : 0);
      result = result * 37 + (wifi_type != null ? wifi_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_24G_compatible != null) builder.append(", wifi_24G_compatible=").append(wifi_24G_compatible);
    if (wifi_5G_compatible != null) builder.append(", wifi_5G_compatible=").append(wifi_5G_compatible);
    if (wifi_6G_compatible != null) builder.append(", wifi_6G_compatible=").append(wifi_6G_compatible);
    if (wifi_band != null) builder.append(", wifi_band=").append(wifi_band);
    if (wifi_bandwidth != null) builder.append(", wifi_bandwidth=").append(wifi_bandwidth);
    if (wifi_bssid != null) builder.append(", wifi_bssid=").append(wifi_bssid);
    if (wifi_central_channel != null) builder.append(", wifi_central_channel=").append(wifi_central_channel);
    if (wifi_channel != null) builder.append(", wifi_channel=").append(wifi_channel);
    if (wifi_distance != null) builder.append(", wifi_distance=").append(wifi_distance);
    if (wifi_frequency != null) builder.append(", wifi_frequency=").append(wifi_frequency);
    if (wifi_gateway_address != null) builder.append(", wifi_gateway_address=").append(wifi_gateway_address);
    if (wifi_hidden_ssid != null) builder.append(", wifi_hidden_ssid=").append(wifi_hidden_ssid);
    if (wifi_neighbour_count != null) builder.append(", wifi_neighbour_count=").append(wifi_neighbour_count);
    if (wifi_rssi != null) builder.append(", wifi_rssi=").append(wifi_rssi);
    if (wifi_security_id != null) builder.append(", wifi_security_id=").append(wifi_security_id);
    if (wifi_speed != null) builder.append(", wifi_speed=").append(wifi_speed);
    if (wifi_ssid != null) builder.append(", wifi_ssid=").append(wifi_ssid);
    if (wifi_state != null) builder.append(", wifi_state=").append(wifi_state);
    if (wifi_station_max_rx_phy_speed != null) builder.append(", wifi_station_max_rx_phy_speed=").append(wifi_station_max_rx_phy_speed);
    if (wifi_station_max_tx_phy_speed != null) builder.append(", wifi_station_max_tx_phy_speed=").append(wifi_station_max_tx_phy_speed);
    if (wifi_station_rx_performance_rate != null) builder.append(", wifi_station_rx_performance_rate=").append(wifi_station_rx_performance_rate);
    if (wifi_station_rx_phy_speed != null) builder.append(", wifi_station_rx_phy_speed=").append(wifi_station_rx_phy_speed);
    if (wifi_station_standard != null) builder.append(", wifi_station_standard=").append(wifi_station_standard);
    if (wifi_station_tx_performance_rate != null) builder.append(", wifi_station_tx_performance_rate=").append(wifi_station_tx_performance_rate);
    if (wifi_station_tx_phy_speed != null) builder.append(", wifi_station_tx_phy_speed=").append(wifi_station_tx_phy_speed);
    if (wifi_type != null) builder.append(", wifi_type=").append(wifi_type);
    return builder.replace(0, 2, "WifiBegin{").append('}').toString();
  }

  private static final class ProtoAdapter_WifiBegin extends ProtoAdapter<WifiBegin> {
    ProtoAdapter_WifiBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiBegin.class);
    }

    @Override
    public int encodedSize(WifiBegin value) {
      return 0
          + (value.wifi_24G_compatible != null ? BoolValue.ADAPTER.encodedSizeWithTag(1, value.wifi_24G_compatible) : 0)
          + (value.wifi_5G_compatible != null ? BoolValue.ADAPTER.encodedSizeWithTag(2, value.wifi_5G_compatible) : 0)
          + (value.wifi_6G_compatible != null ? BoolValue.ADAPTER.encodedSizeWithTag(3, value.wifi_6G_compatible) : 0)
          + (value.wifi_band != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_band) : 0)
          + (value.wifi_bandwidth != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.wifi_bandwidth) : 0)
          + (value.wifi_bssid != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.wifi_bssid) : 0)
          + (value.wifi_central_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_central_channel) : 0)
          + (value.wifi_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_channel) : 0)
          + (value.wifi_distance != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.wifi_distance) : 0)
          + (value.wifi_frequency != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_frequency) : 0)
          + (value.wifi_gateway_address != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.wifi_gateway_address) : 0)
          + (value.wifi_hidden_ssid != null ? BoolValue.ADAPTER.encodedSizeWithTag(12, value.wifi_hidden_ssid) : 0)
          + (value.wifi_neighbour_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.wifi_neighbour_count) : 0)
          + (value.wifi_rssi != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.wifi_rssi) : 0)
          + (value.wifi_security_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.wifi_security_id) : 0)
          + (value.wifi_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.wifi_speed) : 0)
          + (value.wifi_ssid != null ? StringValue.ADAPTER.encodedSizeWithTag(17, value.wifi_ssid) : 0)
          + (value.wifi_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.wifi_state) : 0)
          + (value.wifi_station_max_rx_phy_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.wifi_station_max_rx_phy_speed) : 0)
          + (value.wifi_station_max_tx_phy_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.wifi_station_max_tx_phy_speed) : 0)
          + (value.wifi_station_rx_performance_rate != null ? DoubleValue.ADAPTER.encodedSizeWithTag(21, value.wifi_station_rx_performance_rate) : 0)
          + (value.wifi_station_rx_phy_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.wifi_station_rx_phy_speed) : 0)
          + (value.wifi_station_standard != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.wifi_station_standard) : 0)
          + (value.wifi_station_tx_performance_rate != null ? DoubleValue.ADAPTER.encodedSizeWithTag(24, value.wifi_station_tx_performance_rate) : 0)
          + (value.wifi_station_tx_phy_speed != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.wifi_station_tx_phy_speed) : 0)
          + (value.wifi_type != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.wifi_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiBegin value) throws IOException {
      if (value.wifi_24G_compatible != null) BoolValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_24G_compatible);
      if (value.wifi_5G_compatible != null) BoolValue.ADAPTER.encodeWithTag(writer, 2, value.wifi_5G_compatible);
      if (value.wifi_6G_compatible != null) BoolValue.ADAPTER.encodeWithTag(writer, 3, value.wifi_6G_compatible);
      if (value.wifi_band != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_band);
      if (value.wifi_bandwidth != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.wifi_bandwidth);
      if (value.wifi_bssid != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.wifi_bssid);
      if (value.wifi_central_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_central_channel);
      if (value.wifi_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_channel);
      if (value.wifi_distance != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.wifi_distance);
      if (value.wifi_frequency != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_frequency);
      if (value.wifi_gateway_address != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.wifi_gateway_address);
      if (value.wifi_hidden_ssid != null) BoolValue.ADAPTER.encodeWithTag(writer, 12, value.wifi_hidden_ssid);
      if (value.wifi_neighbour_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.wifi_neighbour_count);
      if (value.wifi_rssi != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.wifi_rssi);
      if (value.wifi_security_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.wifi_security_id);
      if (value.wifi_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.wifi_speed);
      if (value.wifi_ssid != null) StringValue.ADAPTER.encodeWithTag(writer, 17, value.wifi_ssid);
      if (value.wifi_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.wifi_state);
      if (value.wifi_station_max_rx_phy_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.wifi_station_max_rx_phy_speed);
      if (value.wifi_station_max_tx_phy_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.wifi_station_max_tx_phy_speed);
      if (value.wifi_station_rx_performance_rate != null) DoubleValue.ADAPTER.encodeWithTag(writer, 21, value.wifi_station_rx_performance_rate);
      if (value.wifi_station_rx_phy_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.wifi_station_rx_phy_speed);
      if (value.wifi_station_standard != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.wifi_station_standard);
      if (value.wifi_station_tx_performance_rate != null) DoubleValue.ADAPTER.encodeWithTag(writer, 24, value.wifi_station_tx_performance_rate);
      if (value.wifi_station_tx_phy_speed != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.wifi_station_tx_phy_speed);
      if (value.wifi_type != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.wifi_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_24G_compatible(BoolValue.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_5G_compatible(BoolValue.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_6G_compatible(BoolValue.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_band(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_bandwidth(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_bssid(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_central_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_distance(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_frequency(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_gateway_address(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_hidden_ssid(BoolValue.ADAPTER.decode(reader)); break;
          case 13: builder.wifi_neighbour_count(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.wifi_rssi(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.wifi_security_id(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.wifi_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.wifi_ssid(StringValue.ADAPTER.decode(reader)); break;
          case 18: builder.wifi_state(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.wifi_station_max_rx_phy_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.wifi_station_max_tx_phy_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.wifi_station_rx_performance_rate(DoubleValue.ADAPTER.decode(reader)); break;
          case 22: builder.wifi_station_rx_phy_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.wifi_station_standard(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.wifi_station_tx_performance_rate(DoubleValue.ADAPTER.decode(reader)); break;
          case 25: builder.wifi_station_tx_phy_speed(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.wifi_type(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiBegin redact(WifiBegin value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_24G_compatible != null) builder.wifi_24G_compatible = BoolValue.ADAPTER.redact(builder.wifi_24G_compatible);
      if (builder.wifi_5G_compatible != null) builder.wifi_5G_compatible = BoolValue.ADAPTER.redact(builder.wifi_5G_compatible);
      if (builder.wifi_6G_compatible != null) builder.wifi_6G_compatible = BoolValue.ADAPTER.redact(builder.wifi_6G_compatible);
      if (builder.wifi_band != null) builder.wifi_band = Int32Value.ADAPTER.redact(builder.wifi_band);
      if (builder.wifi_bandwidth != null) builder.wifi_bandwidth = Int32Value.ADAPTER.redact(builder.wifi_bandwidth);
      if (builder.wifi_bssid != null) builder.wifi_bssid = StringValue.ADAPTER.redact(builder.wifi_bssid);
      if (builder.wifi_central_channel != null) builder.wifi_central_channel = Int32Value.ADAPTER.redact(builder.wifi_central_channel);
      if (builder.wifi_channel != null) builder.wifi_channel = Int32Value.ADAPTER.redact(builder.wifi_channel);
      if (builder.wifi_distance != null) builder.wifi_distance = Int32Value.ADAPTER.redact(builder.wifi_distance);
      if (builder.wifi_frequency != null) builder.wifi_frequency = Int32Value.ADAPTER.redact(builder.wifi_frequency);
      if (builder.wifi_gateway_address != null) builder.wifi_gateway_address = StringValue.ADAPTER.redact(builder.wifi_gateway_address);
      if (builder.wifi_hidden_ssid != null) builder.wifi_hidden_ssid = BoolValue.ADAPTER.redact(builder.wifi_hidden_ssid);
      if (builder.wifi_neighbour_count != null) builder.wifi_neighbour_count = Int32Value.ADAPTER.redact(builder.wifi_neighbour_count);
      if (builder.wifi_rssi != null) builder.wifi_rssi = Int32Value.ADAPTER.redact(builder.wifi_rssi);
      if (builder.wifi_security_id != null) builder.wifi_security_id = Int32Value.ADAPTER.redact(builder.wifi_security_id);
      if (builder.wifi_speed != null) builder.wifi_speed = Int32Value.ADAPTER.redact(builder.wifi_speed);
      if (builder.wifi_ssid != null) builder.wifi_ssid = StringValue.ADAPTER.redact(builder.wifi_ssid);
      if (builder.wifi_state != null) builder.wifi_state = Int32Value.ADAPTER.redact(builder.wifi_state);
      if (builder.wifi_station_max_rx_phy_speed != null) builder.wifi_station_max_rx_phy_speed = Int32Value.ADAPTER.redact(builder.wifi_station_max_rx_phy_speed);
      if (builder.wifi_station_max_tx_phy_speed != null) builder.wifi_station_max_tx_phy_speed = Int32Value.ADAPTER.redact(builder.wifi_station_max_tx_phy_speed);
      if (builder.wifi_station_rx_performance_rate != null) builder.wifi_station_rx_performance_rate = DoubleValue.ADAPTER.redact(builder.wifi_station_rx_performance_rate);
      if (builder.wifi_station_rx_phy_speed != null) builder.wifi_station_rx_phy_speed = Int32Value.ADAPTER.redact(builder.wifi_station_rx_phy_speed);
      if (builder.wifi_station_standard != null) builder.wifi_station_standard = Int32Value.ADAPTER.redact(builder.wifi_station_standard);
      if (builder.wifi_station_tx_performance_rate != null) builder.wifi_station_tx_performance_rate = DoubleValue.ADAPTER.redact(builder.wifi_station_tx_performance_rate);
      if (builder.wifi_station_tx_phy_speed != null) builder.wifi_station_tx_phy_speed = Int32Value.ADAPTER.redact(builder.wifi_station_tx_phy_speed);
      if (builder.wifi_type != null) builder.wifi_type = Int32Value.ADAPTER.redact(builder.wifi_type);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WifiBegin, Builder> {
    public BoolValue wifi_24G_compatible;

    public BoolValue wifi_5G_compatible;

    public BoolValue wifi_6G_compatible;

    public Int32Value wifi_band;

    public Int32Value wifi_bandwidth;

    public StringValue wifi_bssid;

    public Int32Value wifi_central_channel;

    public Int32Value wifi_channel;

    public Int32Value wifi_distance;

    public Int32Value wifi_frequency;

    public StringValue wifi_gateway_address;

    public BoolValue wifi_hidden_ssid;

    public Int32Value wifi_neighbour_count;

    public Int32Value wifi_rssi;

    public Int32Value wifi_security_id;

    public Int32Value wifi_speed;

    public StringValue wifi_ssid;

    public Int32Value wifi_state;

    public Int32Value wifi_station_max_rx_phy_speed;

    public Int32Value wifi_station_max_tx_phy_speed;

    public DoubleValue wifi_station_rx_performance_rate;

    public Int32Value wifi_station_rx_phy_speed;

    public Int32Value wifi_station_standard;

    public DoubleValue wifi_station_tx_performance_rate;

    public Int32Value wifi_station_tx_phy_speed;

    public Int32Value wifi_type;

    public Builder() {
    }

    public Builder wifi_24G_compatible(BoolValue wifi_24G_compatible) {
      this.wifi_24G_compatible = wifi_24G_compatible;
      return this;
    }

    public Builder wifi_5G_compatible(BoolValue wifi_5G_compatible) {
      this.wifi_5G_compatible = wifi_5G_compatible;
      return this;
    }

    public Builder wifi_6G_compatible(BoolValue wifi_6G_compatible) {
      this.wifi_6G_compatible = wifi_6G_compatible;
      return this;
    }

    public Builder wifi_band(Int32Value wifi_band) {
      this.wifi_band = wifi_band;
      return this;
    }

    public Builder wifi_bandwidth(Int32Value wifi_bandwidth) {
      this.wifi_bandwidth = wifi_bandwidth;
      return this;
    }

    public Builder wifi_bssid(StringValue wifi_bssid) {
      this.wifi_bssid = wifi_bssid;
      return this;
    }

    public Builder wifi_central_channel(Int32Value wifi_central_channel) {
      this.wifi_central_channel = wifi_central_channel;
      return this;
    }

    public Builder wifi_channel(Int32Value wifi_channel) {
      this.wifi_channel = wifi_channel;
      return this;
    }

    public Builder wifi_distance(Int32Value wifi_distance) {
      this.wifi_distance = wifi_distance;
      return this;
    }

    public Builder wifi_frequency(Int32Value wifi_frequency) {
      this.wifi_frequency = wifi_frequency;
      return this;
    }

    public Builder wifi_gateway_address(StringValue wifi_gateway_address) {
      this.wifi_gateway_address = wifi_gateway_address;
      return this;
    }

    public Builder wifi_hidden_ssid(BoolValue wifi_hidden_ssid) {
      this.wifi_hidden_ssid = wifi_hidden_ssid;
      return this;
    }

    public Builder wifi_neighbour_count(Int32Value wifi_neighbour_count) {
      this.wifi_neighbour_count = wifi_neighbour_count;
      return this;
    }

    public Builder wifi_rssi(Int32Value wifi_rssi) {
      this.wifi_rssi = wifi_rssi;
      return this;
    }

    public Builder wifi_security_id(Int32Value wifi_security_id) {
      this.wifi_security_id = wifi_security_id;
      return this;
    }

    public Builder wifi_speed(Int32Value wifi_speed) {
      this.wifi_speed = wifi_speed;
      return this;
    }

    public Builder wifi_ssid(StringValue wifi_ssid) {
      this.wifi_ssid = wifi_ssid;
      return this;
    }

    public Builder wifi_state(Int32Value wifi_state) {
      this.wifi_state = wifi_state;
      return this;
    }

    public Builder wifi_station_max_rx_phy_speed(Int32Value wifi_station_max_rx_phy_speed) {
      this.wifi_station_max_rx_phy_speed = wifi_station_max_rx_phy_speed;
      return this;
    }

    public Builder wifi_station_max_tx_phy_speed(Int32Value wifi_station_max_tx_phy_speed) {
      this.wifi_station_max_tx_phy_speed = wifi_station_max_tx_phy_speed;
      return this;
    }

    public Builder wifi_station_rx_performance_rate(DoubleValue wifi_station_rx_performance_rate) {
      this.wifi_station_rx_performance_rate = wifi_station_rx_performance_rate;
      return this;
    }

    public Builder wifi_station_rx_phy_speed(Int32Value wifi_station_rx_phy_speed) {
      this.wifi_station_rx_phy_speed = wifi_station_rx_phy_speed;
      return this;
    }

    public Builder wifi_station_standard(Int32Value wifi_station_standard) {
      this.wifi_station_standard = wifi_station_standard;
      return this;
    }

    public Builder wifi_station_tx_performance_rate(DoubleValue wifi_station_tx_performance_rate) {
      this.wifi_station_tx_performance_rate = wifi_station_tx_performance_rate;
      return this;
    }

    public Builder wifi_station_tx_phy_speed(Int32Value wifi_station_tx_phy_speed) {
      this.wifi_station_tx_phy_speed = wifi_station_tx_phy_speed;
      return this;
    }

    public Builder wifi_type(Int32Value wifi_type) {
      this.wifi_type = wifi_type;
      return this;
    }

    @Override
    public WifiBegin build() {
      return new WifiBegin(wifi_24G_compatible, wifi_5G_compatible, wifi_6G_compatible, wifi_band, wifi_bandwidth, wifi_bssid, wifi_central_channel, wifi_channel, wifi_distance, wifi_frequency, wifi_gateway_address, wifi_hidden_ssid, wifi_neighbour_count, wifi_rssi, wifi_security_id, wifi_speed, wifi_ssid, wifi_state, wifi_station_max_rx_phy_speed, wifi_station_max_tx_phy_speed, wifi_station_rx_performance_rate, wifi_station_rx_phy_speed, wifi_station_standard, wifi_station_tx_performance_rate, wifi_station_tx_phy_speed, wifi_type, super.buildUnknownFields());
    }
  }
}
