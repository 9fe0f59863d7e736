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
 * Wi-Fi access points around the device at the start or end of a scoring test (Mscore.wifi_ap, Mscore.wifi_ap_end).
 */
public final class WifiAccessPoints extends Message<WifiAccessPoints, WifiAccessPoints.Builder> {
  public static final ProtoAdapter<WifiAccessPoints> ADAPTER = new ProtoAdapter_WifiAccessPoints();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue wifi_access_points_dual_band;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_number_of_free_5ghz_channels;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_5ghz_best_channel;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_5ghz_best_channel_margin;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_number_of_free_24ghz_channels;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_24ghz_best_channel;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_24ghz_best_channel_margin;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_best_concurrent_access_point_signal_level;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_wifi_concurrent_access_points;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_aps_24ghz;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_aps_5ghz;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_sinr_interfering_aps;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_rssi_interfering_aps;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_repeaters;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value wifi_access_points_best_repeater_margin;

  public WifiAccessPoints(BoolValue wifi_access_points_dual_band, Int32Value wifi_access_points_number_of_free_5ghz_channels, Int32Value wifi_access_points_wifi_5ghz_best_channel, Int32Value wifi_access_points_wifi_5ghz_best_channel_margin, Int32Value wifi_access_points_number_of_free_24ghz_channels, Int32Value wifi_access_points_wifi_24ghz_best_channel, Int32Value wifi_access_points_wifi_24ghz_best_channel_margin, Int32Value wifi_access_points_wifi_best_concurrent_access_point_signal_level, Int32Value wifi_access_points_wifi_concurrent_access_points, Int32Value wifi_access_points_aps_24ghz, Int32Value wifi_access_points_aps_5ghz, Int32Value wifi_access_points_sinr_interfering_aps, Int32Value wifi_access_points_rssi_interfering_aps, Int32Value wifi_access_points_repeaters, Int32Value wifi_access_points_best_repeater_margin, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_access_points_dual_band = wifi_access_points_dual_band;
    this.wifi_access_points_number_of_free_5ghz_channels = wifi_access_points_number_of_free_5ghz_channels;
    this.wifi_access_points_wifi_5ghz_best_channel = wifi_access_points_wifi_5ghz_best_channel;
    this.wifi_access_points_wifi_5ghz_best_channel_margin = wifi_access_points_wifi_5ghz_best_channel_margin;
    this.wifi_access_points_number_of_free_24ghz_channels = wifi_access_points_number_of_free_24ghz_channels;
    this.wifi_access_points_wifi_24ghz_best_channel = wifi_access_points_wifi_24ghz_best_channel;
    this.wifi_access_points_wifi_24ghz_best_channel_margin = wifi_access_points_wifi_24ghz_best_channel_margin;
    this.wifi_access_points_wifi_best_concurrent_access_point_signal_level = wifi_access_points_wifi_best_concurrent_access_point_signal_level;
    this.wifi_access_points_wifi_concurrent_access_points = wifi_access_points_wifi_concurrent_access_points;
    this.wifi_access_points_aps_24ghz = wifi_access_points_aps_24ghz;
    this.wifi_access_points_aps_5ghz = wifi_access_points_aps_5ghz;
    this.wifi_access_points_sinr_interfering_aps = wifi_access_points_sinr_interfering_aps;
    this.wifi_access_points_rssi_interfering_aps = wifi_access_points_rssi_interfering_aps;
    this.wifi_access_points_repeaters = wifi_access_points_repeaters;
    this.wifi_access_points_best_repeater_margin = wifi_access_points_best_repeater_margin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_access_points_dual_band = wifi_access_points_dual_band;
    builder.wifi_access_points_number_of_free_5ghz_channels = wifi_access_points_number_of_free_5ghz_channels;
    builder.wifi_access_points_wifi_5ghz_best_channel = wifi_access_points_wifi_5ghz_best_channel;
    builder.wifi_access_points_wifi_5ghz_best_channel_margin = wifi_access_points_wifi_5ghz_best_channel_margin;
    builder.wifi_access_points_number_of_free_24ghz_channels = wifi_access_points_number_of_free_24ghz_channels;
    builder.wifi_access_points_wifi_24ghz_best_channel = wifi_access_points_wifi_24ghz_best_channel;
    builder.wifi_access_points_wifi_24ghz_best_channel_margin = wifi_access_points_wifi_24ghz_best_channel_margin;
    builder.wifi_access_points_wifi_best_concurrent_access_point_signal_level = wifi_access_points_wifi_best_concurrent_access_point_signal_level;
    builder.wifi_access_points_wifi_concurrent_access_points = wifi_access_points_wifi_concurrent_access_points;
    builder.wifi_access_points_aps_24ghz = wifi_access_points_aps_24ghz;
    builder.wifi_access_points_aps_5ghz = wifi_access_points_aps_5ghz;
    builder.wifi_access_points_sinr_interfering_aps = wifi_access_points_sinr_interfering_aps;
    builder.wifi_access_points_rssi_interfering_aps = wifi_access_points_rssi_interfering_aps;
    builder.wifi_access_points_repeaters = wifi_access_points_repeaters;
    builder.wifi_access_points_best_repeater_margin = wifi_access_points_best_repeater_margin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof WifiAccessPoints)) return false;
    WifiAccessPoints o = (WifiAccessPoints) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_access_points_dual_band, o.wifi_access_points_dual_band)
        && Internal.equals(wifi_access_points_number_of_free_5ghz_channels, o.wifi_access_points_number_of_free_5ghz_channels)
        && Internal.equals(wifi_access_points_wifi_5ghz_best_channel, o.wifi_access_points_wifi_5ghz_best_channel)
        && Internal.equals(wifi_access_points_wifi_5ghz_best_channel_margin, o.wifi_access_points_wifi_5ghz_best_channel_margin)
        && Internal.equals(wifi_access_points_number_of_free_24ghz_channels, o.wifi_access_points_number_of_free_24ghz_channels)
        && Internal.equals(wifi_access_points_wifi_24ghz_best_channel, o.wifi_access_points_wifi_24ghz_best_channel)
        && Internal.equals(wifi_access_points_wifi_24ghz_best_channel_margin, o.wifi_access_points_wifi_24ghz_best_channel_margin)
        && Internal.equals(wifi_access_points_wifi_best_concurrent_access_point_signal_level, o.wifi_access_points_wifi_best_concurrent_access_point_signal_level)
        && Internal.equals(wifi_access_points_wifi_concurrent_access_points, o.wifi_access_points_wifi_concurrent_access_points)
        && Internal.equals(wifi_access_points_aps_24ghz, o.wifi_access_points_aps_24ghz)
        && Internal.equals(wifi_access_points_aps_5ghz, o.wifi_access_points_aps_5ghz)
        && Internal.equals(wifi_access_points_sinr_interfering_aps, o.wifi_access_points_sinr_interfering_aps)
        && Internal.equals(wifi_access_points_rssi_interfering_aps, o.wifi_access_points_rssi_interfering_aps)
        && Internal.equals(wifi_access_points_repeaters, o.wifi_access_points_repeaters)
        && Internal.equals(wifi_access_points_best_repeater_margin, o.wifi_access_points_best_repeater_margin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_access_points_dual_band != null ? wifi_access_points_dual_band.hashCode() : 0);
      result = result * 37 + (wifi_access_points_number_of_free_5ghz_channels != null ? wifi_access_points_number_of_free_5ghz_channels.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_5ghz_best_channel != null ? wifi_access_points_wifi_5ghz_best_channel.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_5ghz_best_channel_margin != null ? wifi_access_points_wifi_5ghz_best_channel_margin.hashCode() : 0);
      result = result * 37 + (wifi_access_points_number_of_free_24ghz_channels != null ? wifi_access_points_number_of_free_24ghz_channels.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_24ghz_best_channel != null ? wifi_access_points_wifi_24ghz_best_channel.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_24ghz_best_channel_margin != null ? wifi_access_points_wifi_24ghz_best_channel_margin.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_best_concurrent_access_point_signal_level != null ? wifi_access_points_wifi_best_concurrent_access_point_signal_level.hashCode() : 0);
      result = result * 37 + (wifi_access_points_wifi_concurrent_access_points != null ? wifi_access_points_wifi_concurrent_access_points.hashCode() : 0);
      result = result * 37 + (wifi_access_points_aps_24ghz != null ? wifi_access_points_aps_24ghz.hashCode() : 0);
      result = result * 37 + (wifi_access_points_aps_5ghz != null ? wifi_access_points_aps_5ghz.hashCode() : 0);
      result = result * 37 + (wifi_access_points_sinr_interfering_aps != null ? wifi_access_points_sinr_interfering_aps.hashCode() : 0);
      result = result * 37 + (wifi_access_points_rssi_interfering_aps != null ? wifi_access_points_rssi_interfering_aps.hashCode() : 0);
      result = result * 37 + (wifi_access_points_repeaters != null ? wifi_access_points_repeaters.hashCode() : 0);
      result = result * 37 + (wifi_access_points_best_repeater_margin != null ? wifi_access_points_best_repeater_margin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_access_points_dual_band != null) builder.append(", wifi_access_points_dual_band=").append(wifi_access_points_dual_band);
    if (wifi_access_points_number_of_free_5ghz_channels != null) builder.append(", wifi_access_points_number_of_free_5ghz_channels=").append(wifi_access_points_number_of_free_5ghz_channels);
    if (wifi_access_points_wifi_5ghz_best_channel != null) builder.append(", wifi_access_points_wifi_5ghz_best_channel=").append(wifi_access_points_wifi_5ghz_best_channel);
    if (wifi_access_points_wifi_5ghz_best_channel_margin != null) builder.append(", wifi_access_points_wifi_5ghz_best_channel_margin=").append(wifi_access_points_wifi_5ghz_best_channel_margin);
    if (wifi_access_points_number_of_free_24ghz_channels != null) builder.append(", wifi_access_points_number_of_free_24ghz_channels=").append(wifi_access_points_number_of_free_24ghz_channels);
    if (wifi_access_points_wifi_24ghz_best_channel != null) builder.append(", wifi_access_points_wifi_24ghz_best_channel=").append(wifi_access_points_wifi_24ghz_best_channel);
    if (wifi_access_points_wifi_24ghz_best_channel_margin != null) builder.append(", wifi_access_points_wifi_24ghz_best_channel_margin=").append(wifi_access_points_wifi_24ghz_best_channel_margin);
    if (wifi_access_points_wifi_best_concurrent_access_point_signal_level != null) builder.append(", wifi_access_points_wifi_best_concurrent_access_point_signal_level=").append(wifi_access_points_wifi_best_concurrent_access_point_signal_level);
    if (wifi_access_points_wifi_concurrent_access_points != null) builder.append(", wifi_access_points_wifi_concurrent_access_points=").append(wifi_access_points_wifi_concurrent_access_points);
    if (wifi_access_points_aps_24ghz != null) builder.append(", wifi_access_points_aps_24ghz=").append(wifi_access_points_aps_24ghz);
    if (wifi_access_points_aps_5ghz != null) builder.append(", wifi_access_points_aps_5ghz=").append(wifi_access_points_aps_5ghz);
    if (wifi_access_points_sinr_interfering_aps != null) builder.append(", wifi_access_points_sinr_interfering_aps=").append(wifi_access_points_sinr_interfering_aps);
    if (wifi_access_points_rssi_interfering_aps != null) builder.append(", wifi_access_points_rssi_interfering_aps=").append(wifi_access_points_rssi_interfering_aps);
    if (wifi_access_points_repeaters != null) builder.append(", wifi_access_points_repeaters=").append(wifi_access_points_repeaters);
    if (wifi_access_points_best_repeater_margin != null) builder.append(", wifi_access_points_best_repeater_margin=").append(wifi_access_points_best_repeater_margin);
    return builder.replace(0, 2, "WifiAccessPoints{").append('}').toString();
  }

  private static final class ProtoAdapter_WifiAccessPoints extends ProtoAdapter<WifiAccessPoints> {
    ProtoAdapter_WifiAccessPoints() {
      super(FieldEncoding.LENGTH_DELIMITED, WifiAccessPoints.class);
    }

    @Override
    public int encodedSize(WifiAccessPoints value) {
      return 0
          + (value.wifi_access_points_dual_band != null ? BoolValue.ADAPTER.encodedSizeWithTag(1, value.wifi_access_points_dual_band) : 0)
          + (value.wifi_access_points_number_of_free_5ghz_channels != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.wifi_access_points_number_of_free_5ghz_channels) : 0)
          + (value.wifi_access_points_wifi_5ghz_best_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.wifi_access_points_wifi_5ghz_best_channel) : 0)
          + (value.wifi_access_points_wifi_5ghz_best_channel_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.wifi_access_points_wifi_5ghz_best_channel_margin) : 0)
          + (value.wifi_access_points_number_of_free_24ghz_channels != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.wifi_access_points_number_of_free_24ghz_channels) : 0)
          + (value.wifi_access_points_wifi_24ghz_best_channel != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.wifi_access_points_wifi_24ghz_best_channel) : 0)
          + (value.wifi_access_points_wifi_24ghz_best_channel_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.wifi_access_points_wifi_24ghz_best_channel_margin) : 0)
          + (value.wifi_access_points_wifi_best_concurrent_access_point_signal_level != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.wifi_access_points_wifi_best_concurrent_access_point_signal_level) : 0)
          + (value.wifi_access_points_wifi_concurrent_access_points != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.wifi_access_points_wifi_concurrent_access_points) : 0)
          + (value.wifi_access_points_aps_24ghz != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.wifi_access_points_aps_24ghz) : 0)
          + (value.wifi_access_points_aps_5ghz != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.wifi_access_points_aps_5ghz) : 0)
          + (value.wifi_access_points_sinr_interfering_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.wifi_access_points_sinr_interfering_aps) : 0)
          + (value.wifi_access_points_rssi_interfering_aps != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.wifi_access_points_rssi_interfering_aps) : 0)
          + (value.wifi_access_points_repeaters != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.wifi_access_points_repeaters) : 0)
          + (value.wifi_access_points_best_repeater_margin != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.wifi_access_points_best_repeater_margin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, WifiAccessPoints value) throws IOException {
      if (value.wifi_access_points_dual_band != null) BoolValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_access_points_dual_band);
      if (value.wifi_access_points_number_of_free_5ghz_channels != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.wifi_access_points_number_of_free_5ghz_channels);
      if (value.wifi_access_points_wifi_5ghz_best_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.wifi_access_points_wifi_5ghz_best_channel);
      if (value.wifi_access_points_wifi_5ghz_best_channel_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.wifi_access_points_wifi_5ghz_best_channel_margin);
      if (value.wifi_access_points_number_of_free_24ghz_channels != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.wifi_access_points_number_of_free_24ghz_channels);
      if (value.wifi_access_points_wifi_24ghz_best_channel != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.wifi_access_points_wifi_24ghz_best_channel);
      if (value.wifi_access_points_wifi_24ghz_best_channel_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.wifi_access_points_wifi_24ghz_best_channel_margin);
      if (value.wifi_access_points_wifi_best_concurrent_access_point_signal_level != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.wifi_access_points_wifi_best_concurrent_access_point_signal_level);
      if (value.wifi_access_points_wifi_concurrent_access_points != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.wifi_access_points_wifi_concurrent_access_points);
      if (value.wifi_access_points_aps_24ghz != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.wifi_access_points_aps_24ghz);
      if (value.wifi_access_points_aps_5ghz != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.wifi_access_points_aps_5ghz);
      if (value.wifi_access_points_sinr_interfering_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.wifi_access_points_sinr_interfering_aps);
      if (value.wifi_access_points_rssi_interfering_aps != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.wifi_access_points_rssi_interfering_aps);
      if (value.wifi_access_points_repeaters != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.wifi_access_points_repeaters);
      if (value.wifi_access_points_best_repeater_margin != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.wifi_access_points_best_repeater_margin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public WifiAccessPoints decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_access_points_dual_band(BoolValue.ADAPTER.decode(reader)); break;
          case 2: builder.wifi_access_points_number_of_free_5ghz_channels(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.wifi_access_points_wifi_5ghz_best_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.wifi_access_points_wifi_5ghz_best_channel_margin(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_access_points_number_of_free_24ghz_channels(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_access_points_wifi_24ghz_best_channel(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.wifi_access_points_wifi_24ghz_best_channel_margin(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.wifi_access_points_wifi_best_concurrent_access_point_signal_level(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.wifi_access_points_wifi_concurrent_access_points(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.wifi_access_points_aps_24ghz(Int32Value.ADAPTER.decode(reader)); break;
          case 11: builder.wifi_access_points_aps_5ghz(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.wifi_access_points_sinr_interfering_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.wifi_access_points_rssi_interfering_aps(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.wifi_access_points_repeaters(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.wifi_access_points_best_repeater_margin(Int32Value.ADAPTER.decode(reader)); break;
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
    public WifiAccessPoints redact(WifiAccessPoints value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_access_points_dual_band != null) builder.wifi_access_points_dual_band = BoolValue.ADAPTER.redact(builder.wifi_access_points_dual_band);
      if (builder.wifi_access_points_number_of_free_5ghz_channels != null) builder.wifi_access_points_number_of_free_5ghz_channels = Int32Value.ADAPTER.redact(builder.wifi_access_points_number_of_free_5ghz_channels);
      if (builder.wifi_access_points_wifi_5ghz_best_channel != null) builder.wifi_access_points_wifi_5ghz_best_channel = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_5ghz_best_channel);
      if (builder.wifi_access_points_wifi_5ghz_best_channel_margin != null) builder.wifi_access_points_wifi_5ghz_best_channel_margin = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_5ghz_best_channel_margin);
      if (builder.wifi_access_points_number_of_free_24ghz_channels != null) builder.wifi_access_points_number_of_free_24ghz_channels = Int32Value.ADAPTER.redact(builder.wifi_access_points_number_of_free_24ghz_channels);
      if (builder.wifi_access_points_wifi_24ghz_best_channel != null) builder.wifi_access_points_wifi_24ghz_best_channel = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_24ghz_best_channel);
      if (builder.wifi_access_points_wifi_24ghz_best_channel_margin != null) builder.wifi_access_points_wifi_24ghz_best_channel_margin = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_24ghz_best_channel_margin);
      if (builder.wifi_access_points_wifi_best_concurrent_access_point_signal_level != null) builder.wifi_access_points_wifi_best_concurrent_access_point_signal_level = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_best_concurrent_access_point_signal_level);
      if (builder.wifi_access_points_wifi_concurrent_access_points != null) builder.wifi_access_points_wifi_concurrent_access_points = Int32Value.ADAPTER.redact(builder.wifi_access_points_wifi_concurrent_access_points);
      if (builder.wifi_access_points_aps_24ghz != null) builder.wifi_access_points_aps_24ghz = Int32Value.ADAPTER.redact(builder.wifi_access_points_aps_24ghz);
      if (builder.wifi_access_points_aps_5ghz != null) builder.wifi_access_points_aps_5ghz = Int32Value.ADAPTER.redact(builder.wifi_access_points_aps_5ghz);
      if (builder.wifi_access_points_sinr_interfering_aps != null) builder.wifi_access_points_sinr_interfering_aps = Int32Value.ADAPTER.redact(builder.wifi_access_points_sinr_interfering_aps);
      if (builder.wifi_access_points_rssi_interfering_aps != null) builder.wifi_access_points_rssi_interfering_aps = Int32Value.ADAPTER.redact(builder.wifi_access_points_rssi_interfering_aps);
      if (builder.wifi_access_points_repeaters != null) builder.wifi_access_points_repeaters = Int32Value.ADAPTER.redact(builder.wifi_access_points_repeaters);
      if (builder.wifi_access_points_best_repeater_margin != null) builder.wifi_access_points_best_repeater_margin = Int32Value.ADAPTER.redact(builder.wifi_access_points_best_repeater_margin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<WifiAccessPoints, Builder> {
    public BoolValue wifi_access_points_dual_band;

    public Int32Value wifi_access_points_number_of_free_5ghz_channels;

    public Int32Value wifi_access_points_wifi_5ghz_best_channel;

    public Int32Value wifi_access_points_wifi_5ghz_best_channel_margin;

    public Int32Value wifi_access_points_number_of_free_24ghz_channels;

    public Int32Value wifi_access_points_wifi_24ghz_best_channel;

    public Int32Value wifi_access_points_wifi_24ghz_best_channel_margin;

    public Int32Value wifi_access_points_wifi_best_concurrent_access_point_signal_level;

    public Int32Value wifi_access_points_wifi_concurrent_access_points;

    public Int32Value wifi_access_points_aps_24ghz;

    public Int32Value wifi_access_points_aps_5ghz;

    public Int32Value wifi_access_points_sinr_interfering_aps;

    public Int32Value wifi_access_points_rssi_interfering_aps;

    public Int32Value wifi_access_points_repeaters;

    public Int32Value wifi_access_points_best_repeater_margin;

    public Builder() {
    }

    public Builder wifi_access_points_dual_band(BoolValue wifi_access_points_dual_band) {
      this.wifi_access_points_dual_band = wifi_access_points_dual_band;
      return this;
    }

    public Builder wifi_access_points_number_of_free_5ghz_channels(Int32Value wifi_access_points_number_of_free_5ghz_channels) {
      this.wifi_access_points_number_of_free_5ghz_channels = wifi_access_points_number_of_free_5ghz_channels;
      return this;
    }

    public Builder wifi_access_points_wifi_5ghz_best_channel(Int32Value wifi_access_points_wifi_5ghz_best_channel) {
      this.wifi_access_points_wifi_5ghz_best_channel = wifi_access_points_wifi_5ghz_best_channel;
      return this;
    }

    public Builder wifi_access_points_wifi_5ghz_best_channel_margin(Int32Value wifi_access_points_wifi_5ghz_best_channel_margin) {
      this.wifi_access_points_wifi_5ghz_best_channel_margin = wifi_access_points_wifi_5ghz_best_channel_margin;
      return this;
    }

    public Builder wifi_access_points_number_of_free_24ghz_channels(Int32Value wifi_access_points_number_of_free_24ghz_channels) {
      this.wifi_access_points_number_of_free_24ghz_channels = wifi_access_points_number_of_free_24ghz_channels;
      return this;
    }

    public Builder wifi_access_points_wifi_24ghz_best_channel(Int32Value wifi_access_points_wifi_24ghz_best_channel) {
      this.wifi_access_points_wifi_24ghz_best_channel = wifi_access_points_wifi_24ghz_best_channel;
      return this;
    }

    public Builder wifi_access_points_wifi_24ghz_best_channel_margin(Int32Value wifi_access_points_wifi_24ghz_best_channel_margin) {
      this.wifi_access_points_wifi_24ghz_best_channel_margin = wifi_access_points_wifi_24ghz_best_channel_margin;
      return this;
    }

    public Builder wifi_access_points_wifi_best_concurrent_access_point_signal_level(Int32Value wifi_access_points_wifi_best_concurrent_access_point_signal_level) {
      this.wifi_access_points_wifi_best_concurrent_access_point_signal_level = wifi_access_points_wifi_best_concurrent_access_point_signal_level;
      return this;
    }

    public Builder wifi_access_points_wifi_concurrent_access_points(Int32Value wifi_access_points_wifi_concurrent_access_points) {
      this.wifi_access_points_wifi_concurrent_access_points = wifi_access_points_wifi_concurrent_access_points;
      return this;
    }

    public Builder wifi_access_points_aps_24ghz(Int32Value wifi_access_points_aps_24ghz) {
      this.wifi_access_points_aps_24ghz = wifi_access_points_aps_24ghz;
      return this;
    }

    public Builder wifi_access_points_aps_5ghz(Int32Value wifi_access_points_aps_5ghz) {
      this.wifi_access_points_aps_5ghz = wifi_access_points_aps_5ghz;
      return this;
    }

    public Builder wifi_access_points_sinr_interfering_aps(Int32Value wifi_access_points_sinr_interfering_aps) {
      this.wifi_access_points_sinr_interfering_aps = wifi_access_points_sinr_interfering_aps;
      return this;
    }

    public Builder wifi_access_points_rssi_interfering_aps(Int32Value wifi_access_points_rssi_interfering_aps) {
      this.wifi_access_points_rssi_interfering_aps = wifi_access_points_rssi_interfering_aps;
      return this;
    }

    public Builder wifi_access_points_repeaters(Int32Value wifi_access_points_repeaters) {
      this.wifi_access_points_repeaters = wifi_access_points_repeaters;
      return this;
    }

    public Builder wifi_access_points_best_repeater_margin(Int32Value wifi_access_points_best_repeater_margin) {
      this.wifi_access_points_best_repeater_margin = wifi_access_points_best_repeater_margin;
      return this;
    }

    @Override
    public WifiAccessPoints build() {
      return new WifiAccessPoints(wifi_access_points_dual_band, wifi_access_points_number_of_free_5ghz_channels, wifi_access_points_wifi_5ghz_best_channel, wifi_access_points_wifi_5ghz_best_channel_margin, wifi_access_points_number_of_free_24ghz_channels, wifi_access_points_wifi_24ghz_best_channel, wifi_access_points_wifi_24ghz_best_channel_margin, wifi_access_points_wifi_best_concurrent_access_point_signal_level, wifi_access_points_wifi_concurrent_access_points, wifi_access_points_aps_24ghz, wifi_access_points_aps_5ghz, wifi_access_points_sinr_interfering_aps, wifi_access_points_rssi_interfering_aps, wifi_access_points_repeaters, wifi_access_points_best_repeater_margin, super.buildUnknownFields());
    }
  }
}
