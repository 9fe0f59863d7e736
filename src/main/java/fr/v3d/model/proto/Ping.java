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
 * Ping test of a ping KPI (Kpi.ping) with the IP addresses seen.
 */
public final class Ping extends Message<Ping, Ping.Builder> {
  public static final ProtoAdapter<Ping> ADAPTER = new ProtoAdapter_Ping();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value ping_timeout;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ping_url;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value ping_end_id;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ping_terminaison_code;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value ping_ping_time;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue ping_ip_adress;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value ping_port;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.IpAddress#ADAPTER"
  )
  public final IpAddress ipAddress;

  public Ping(Int32Value ping_timeout, StringValue ping_url, Int32Value ping_end_id, StringValue ping_terminaison_code, Int64Value ping_ping_time, StringValue ping_ip_adress, Int32Value ping_port, IpAddress ipAddress, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ping_timeout = ping_timeout;
    this.ping_url = ping_url;
    this.ping_end_id = ping_end_id;
    this.ping_terminaison_code = ping_terminaison_code;
    this.ping_ping_time = ping_ping_time;
    this.ping_ip_adress = ping_ip_adress;
    this.ping_port = ping_port;
    this.ipAddress = ipAddress;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.ping_timeout = ping_timeout;
    builder.ping_url = ping_url;
    builder.ping_end_id = ping_end_id;
    builder.ping_terminaison_code = ping_terminaison_code;
    builder.ping_ping_time = ping_ping_time;
    builder.ping_ip_adress = ping_ip_adress;
    builder.ping_port = ping_port;
    builder.ipAddress = ipAddress;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ping)) return false;
    Ping o = (Ping) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ping_timeout, o.ping_timeout)
        && Internal.equals(ping_url, o.ping_url)
        && Internal.equals(ping_end_id, o.ping_end_id)
        && Internal.equals(ping_terminaison_code, o.ping_terminaison_code)
        && Internal.equals(ping_ping_time, o.ping_ping_time)
        && Internal.equals(ping_ip_adress, o.ping_ip_adress)
        && Internal.equals(ping_port, o.ping_port)
        && Internal.equals(ipAddress, o.ipAddress);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ping_timeout != null ? ping_timeout.hashCode() : 0);
      result = result * 37 + (ping_url != null ? ping_url.hashCode() : 0);
      result = result * 37 + (ping_end_id != null ? ping_end_id.hashCode() : 0);
      result = result * 37 + (ping_terminaison_code != null ? ping_terminaison_code.hashCode() : 0);
      result = result * 37 + (ping_ping_time != null ? ping_ping_time.hashCode() : 0);
      result = result * 37 + (ping_ip_adress != null ? ping_ip_adress.hashCode() : 0);
      result = result * 37 + (ping_port != null ? ping_port.hashCode() : 0);
      result = result * 37 + (ipAddress != null ? ipAddress.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ping_timeout != null) builder.append(", ping_timeout=").append(ping_timeout);
    if (ping_url != null) builder.append(", ping_url=").append(ping_url);
    if (ping_end_id != null) builder.append(", ping_end_id=").append(ping_end_id);
    if (ping_terminaison_code != null) builder.append(", ping_terminaison_code=").append(ping_terminaison_code);
    if (ping_ping_time != null) builder.append(", ping_ping_time=").append(ping_ping_time);
    if (ping_ip_adress != null) builder.append(", ping_ip_adress=").append(ping_ip_adress);
    if (ping_port != null) builder.append(", ping_port=").append(ping_port);
    if (ipAddress != null) builder.append(", ipAddress=").append(ipAddress);
    return builder.replace(0, 2, "Ping{").append('}').toString();
  }

  private static final class ProtoAdapter_Ping extends ProtoAdapter<Ping> {
    ProtoAdapter_Ping() {
      super(FieldEncoding.LENGTH_DELIMITED, Ping.class);
    }

    @Override
    public int encodedSize(Ping value) {
      return 0
          + (value.ping_timeout != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.ping_timeout) : 0)
          + (value.ping_url != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.ping_url) : 0)
          + (value.ping_end_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.ping_end_id) : 0)
          + (value.ping_terminaison_code != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.ping_terminaison_code) : 0)
          + (value.ping_ping_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.ping_ping_time) : 0)
          + (value.ping_ip_adress != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.ping_ip_adress) : 0)
          + (value.ping_port != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.ping_port) : 0)
          + (value.ipAddress != null ? IpAddress.ADAPTER.encodedSizeWithTag(8, value.ipAddress) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ping value) throws IOException {
      if (value.ping_timeout != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.ping_timeout);
      if (value.ping_url != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.ping_url);
      if (value.ping_end_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.ping_end_id);
      if (value.ping_terminaison_code != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.ping_terminaison_code);
      if (value.ping_ping_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.ping_ping_time);
      if (value.ping_ip_adress != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.ping_ip_adress);
      if (value.ping_port != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.ping_port);
      if (value.ipAddress != null) IpAddress.ADAPTER.encodeWithTag(writer, 8, value.ipAddress);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ping decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.ping_timeout(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.ping_url(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.ping_end_id(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.ping_terminaison_code(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.ping_ping_time(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.ping_ip_adress(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.ping_port(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.ipAddress(IpAddress.ADAPTER.decode(reader)); break;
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
    public Ping redact(Ping value) {
      Builder builder = value.newBuilder();
      if (builder.ping_timeout != null) builder.ping_timeout = Int32Value.ADAPTER.redact(builder.ping_timeout);
      if (builder.ping_url != null) builder.ping_url = StringValue.ADAPTER.redact(builder.ping_url);
      if (builder.ping_end_id != null) builder.ping_end_id = Int32Value.ADAPTER.redact(builder.ping_end_id);
      if (builder.ping_terminaison_code != null) builder.ping_terminaison_code = StringValue.ADAPTER.redact(builder.ping_terminaison_code);
      if (builder.ping_ping_time != null) builder.ping_ping_time = Int64Value.ADAPTER.redact(builder.ping_ping_time);
      if (builder.ping_ip_adress != null) builder.ping_ip_adress = StringValue.ADAPTER.redact(builder.ping_ip_adress);
      if (builder.ping_port != null) builder.ping_port = Int32Value.ADAPTER.redact(builder.ping_port);
      if (builder.ipAddress != null) builder.ipAddress = IpAddress.ADAPTER.redact(builder.ipAddress);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Ping, Builder> {
    public Int32Value ping_timeout;

    public StringValue ping_url;

    public Int32Value ping_end_id;

    public StringValue ping_terminaison_code;

    public Int64Value ping_ping_time;

    public StringValue ping_ip_adress;

    public Int32Value ping_port;

    public IpAddress ipAddress;

    public Builder() {
    }

    public Builder ping_timeout(Int32Value ping_timeout) {
      this.ping_timeout = ping_timeout;
      return this;
    }

    public Builder ping_url(StringValue ping_url) {
      this.ping_url = ping_url;
      return this;
    }

    public Builder ping_end_id(Int32Value ping_end_id) {
      this.ping_end_id = ping_end_id;
      return this;
    }

    public Builder ping_terminaison_code(StringValue ping_terminaison_code) {
      this.ping_terminaison_code = ping_terminaison_code;
      return this;
    }

    public Builder ping_ping_time(Int64Value ping_ping_time) {
      this.ping_ping_time = ping_ping_time;
      return this;
    }

    public Builder ping_ip_adress(StringValue ping_ip_adress) {
      this.ping_ip_adress = ping_ip_adress;
      return this;
    }

    public Builder ping_port(Int32Value ping_port) {
      this.ping_port = ping_port;
      return this;
    }

    public Builder ipAddress(IpAddress ipAddress) {
      this.ipAddress = ipAddress;
      return this;
    }

    @Override
    public Ping build() {
      return new Ping(ping_timeout, ping_url, ping_end_id, ping_terminaison_code, ping_ping_time, ping_ip_adress, ping_port, ipAddress, super.buildUnknownFields());
    }
  }
}
