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
 * Network usage during a KPI (Kpi.network): handovers and the time spent on each technology.
 */
public final class Network extends Message<Network, Network.Builder> {
  public static final ProtoAdapter<Network> ADAPTER = new ProtoAdapter_Network();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value network_isho_number;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_2g_time_value;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_3g_time_value;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_4g_time_value;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_5g_time_value;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_cellular_time_value;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value network_wifi_time_value;

  public Network(Int32Value network_isho_number, Int64Value network_2g_time_value, Int64Value network_3g_time_value, Int64Value network_4g_time_value, Int64Value network_5g_time_value, Int64Value network_cellular_time_value, Int64Value network_wifi_time_value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.network_isho_number = network_isho_number;
    this.network_2g_time_value = network_2g_time_value;
    this.network_3g_time_value = network_3g_time_value;
    this.network_4g_time_value = network_4g_time_value;
    this.network_5g_time_value = network_5g_time_value;
    this.network_cellular_time_value = network_cellular_time_value;
    this.network_wifi_time_value = network_wifi_time_value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.network_isho_number = network_isho_number;
    builder.network_2g_time_value = network_2g_time_value;
    builder.network_3g_time_value = network_3g_time_value;
    builder.network_4g_time_value = network_4g_time_value;
    builder.network_5g_time_value = network_5g_time_value;
    builder.network_cellular_time_value = network_cellular_time_value;
    builder.network_wifi_time_value = network_wifi_time_value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Network)) return false;
    Network o = (Network) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(network_isho_number, o.network_isho_number)
        && Internal.equals(network_2g_time_value, o.network_2g_time_value)
        && Internal.equals(network_3g_time_value, o.network_3g_time_value)
        && Internal.equals(network_4g_time_value, o.network_4g_time_value)
        && Internal.equals(network_5g_time_value, o.network_5g_time_value)
        && Internal.equals(network_cellular_time_value, o.network_cellular_time_value)
        && Internal.equals(network_wifi_time_value, o.network_wifi_time_value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (network_isho_number != null ? network_isho_number.hashCode() : 0);
      result = result * 37 + (network_2g_time_value != null ? network_2g_time_value.hashCode() : 0);
      result = result * 37 + (network_3g_time_value != null ? network_3g_time_value.hashCode() : 0);
      result = result * 37 + (network_4g_time_value != null ? network_4g_time_value.hashCode() : 0);
      result = result * 37 + (network_5g_time_value != null ? network_5g_time_value.hashCode() : 0);
      result = result * 37 + (network_cellular_time_value != null ? network_cellular_time_value.hashCode() : 0);
      result = result * 37 + (network_wifi_time_value != null ? network_wifi_time_value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (network_isho_number != null) builder.append(", network_isho_number=").append(network_isho_number);
    if (network_2g_time_value != null) builder.append(", network_2g_time_value=").append(network_2g_time_value);
    if (network_3g_time_value != null) builder.append(", network_3g_time_value=").append(network_3g_time_value);
    if (network_4g_time_value != null) builder.append(", network_4g_time_value=").append(network_4g_time_value);
    if (network_5g_time_value != null) builder.append(", network_5g_time_value=").append(network_5g_time_value);
    if (network_cellular_time_value != null) builder.append(", network_cellular_time_value=").append(network_cellular_time_value);
    if (network_wifi_time_value != null) builder.append(", network_wifi_time_value=").append(network_wifi_time_value);
    return builder.replace(0, 2, "Network{").append('}').toString();
  }

  private static final class ProtoAdapter_Network extends ProtoAdapter<Network> {
    ProtoAdapter_Network() {
      super(FieldEncoding.LENGTH_DELIMITED, Network.class);
    }

    @Override
    public int encodedSize(Network value) {
      return 0
          + (value.network_isho_number != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.network_isho_number) : 0)
          + (value.network_2g_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(2, value.network_2g_time_value) : 0)
          + (value.network_3g_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(3, value.network_3g_time_value) : 0)
          + (value.network_4g_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.network_4g_time_value) : 0)
          + (value.network_5g_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.network_5g_time_value) : 0)
          + (value.network_cellular_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.network_cellular_time_value) : 0)
          + (value.network_wifi_time_value != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.network_wifi_time_value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Network value) throws IOException {
      if (value.network_isho_number != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.network_isho_number);
      if (value.network_2g_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 2, value.network_2g_time_value);
      if (value.network_3g_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 3, value.network_3g_time_value);
      if (value.network_4g_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.network_4g_time_value);
      if (value.network_5g_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.network_5g_time_value);
      if (value.network_cellular_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.network_cellular_time_value);
      if (value.network_wifi_time_value != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.network_wifi_time_value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Network decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.network_isho_number(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.network_2g_time_value(Int64Value.ADAPTER.decode(reader)); break;
          case 3: builder.network_3g_time_value(Int64Value.ADAPTER.decode(reader)); break;
          case 4: builder.network_4g_time_value(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.network_5g_time_value(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.network_cellular_time_value(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.network_wifi_time_value(Int64Value.ADAPTER.decode(reader)); break;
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
    public Network redact(Network value) {
      Builder builder = value.newBuilder();
      if (builder.network_isho_number != null) builder.network_isho_number = Int32Value.ADAPTER.redact(builder.network_isho_number);
      if (builder.network_2g_time_value != null) builder.network_2g_time_value = Int64Value.ADAPTER.redact(builder.network_2g_time_value);
      if (builder.network_3g_time_value != null) builder.network_3g_time_value = Int64Value.ADAPTER.redact(builder.network_3g_time_value);
      if (builder.network_4g_time_value != null) builder.network_4g_time_value = Int64Value.ADAPTER.redact(builder.network_4g_time_value);
      if (builder.network_5g_time_value != null) builder.network_5g_time_value = Int64Value.ADAPTER.redact(builder.network_5g_time_value);
      if (builder.network_cellular_time_value != null) builder.network_cellular_time_value = Int64Value.ADAPTER.redact(builder.network_cellular_time_value);
      if (builder.network_wifi_time_value != null) builder.network_wifi_time_value = Int64Value.ADAPTER.redact(builder.network_wifi_time_value);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Network, Builder> {
    public Int32Value network_isho_number;

    public Int64Value network_2g_time_value;

    public Int64Value network_3g_time_value;

    public Int64Value network_4g_time_value;

    public Int64Value network_5g_time_value;

    public Int64Value network_cellular_time_value;

    public Int64Value network_wifi_time_value;

    public Builder() {
    }

    public Builder network_isho_number(Int32Value network_isho_number) {
      this.network_isho_number = network_isho_number;
      return this;
    }

    public Builder network_2g_time_value(Int64Value network_2g_time_value) {
      this.network_2g_time_value = network_2g_time_value;
      return this;
    }

    public Builder network_3g_time_value(Int64Value network_3g_time_value) {
      this.network_3g_time_value = network_3g_time_value;
      return this;
    }

    public Builder network_4g_time_value(Int64Value network_4g_time_value) {
      this.network_4g_time_value = network_4g_time_value;
      return this;
    }

    public Builder network_5g_time_value(Int64Value network_5g_time_value) {
      this.network_5g_time_value = network_5g_time_value;
      return this;
    }

    public Builder network_cellular_time_value(Int64Value network_cellular_time_value) {
      this.network_cellular_time_value = network_cellular_time_value;
      return this;
    }

    public Builder network_wifi_time_value(Int64Value network_wifi_time_value) {
      this.network_wifi_time_value = network_wifi_time_value;
      return this;
    }

    @Override
    public Network build() {
      return new Network(network_isho_number, network_2g_time_value, network_3g_time_value, network_4g_time_value, network_5g_time_value, network_cellular_time_value, network_wifi_time_value, super.buildUnknownFields());
    }
  }
}
