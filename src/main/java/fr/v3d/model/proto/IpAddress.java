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
 * IP addresses of a KPI (ipAddress of Ping and Shooter); protocols are EQIpProtocol ordinals.
 */
public final class IpAddress extends Message<IpAddress, IpAddress.Builder> {
  public static final ProtoAdapter<IpAddress> ADAPTER = new ProtoAdapter_IpAddress();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue internet_provider_service;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue private_ip_address;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value protocol_private_ip_address;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue public_ip_address;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value protocol_public_ip_address;

  public IpAddress(StringValue internet_provider_service, StringValue private_ip_address, Int32Value protocol_private_ip_address, StringValue public_ip_address, Int32Value protocol_public_ip_address, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.internet_provider_service = internet_provider_service;
    this.private_ip_address = private_ip_address;
    this.protocol_private_ip_address = protocol_private_ip_address;
    this.public_ip_address = public_ip_address;
    this.protocol_public_ip_address = protocol_public_ip_address;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.internet_provider_service = internet_provider_service;
    builder.private_ip_address = private_ip_address;
    builder.protocol_private_ip_address = protocol_private_ip_address;
    builder.public_ip_address = public_ip_address;
    builder.protocol_public_ip_address = protocol_public_ip_address;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof IpAddress)) return false;
    IpAddress o = (IpAddress) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(internet_provider_service, o.internet_provider_service)
        && Internal.equals(private_ip_address, o.private_ip_address)
        && Internal.equals(protocol_private_ip_address, o.protocol_private_ip_address)
        && Internal.equals(public_ip_address, o.public_ip_address)
        && Internal.equals(protocol_public_ip_address, o.protocol_public_ip_address);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (internet_provider_service != null ? internet_provider_service.hashCode() : 0);
      result = result * 37 + (private_ip_address != null ? private_ip_address.hashCode() : 0);
      result = result * 37 + (protocol_private_ip_address != null ? protocol_private_ip_address.hashCode() : 0);
      result = result * 37 + (public_ip_address != null ? public_ip_address.hashCode() : 0);
      result = result * 37 + (protocol_public_ip_address != null ? protocol_public_ip_address.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (internet_provider_service != null) builder.append(", internet_provider_service=").append(internet_provider_service);
    if (private_ip_address != null) builder.append(", private_ip_address=").append(private_ip_address);
    if (protocol_private_ip_address != null) builder.append(", protocol_private_ip_address=").append(protocol_private_ip_address);
    if (public_ip_address != null) builder.append(", public_ip_address=").append(public_ip_address);
    if (protocol_public_ip_address != null) builder.append(", protocol_public_ip_address=").append(protocol_public_ip_address);
    return builder.replace(0, 2, "IpAddress{").append('}').toString();
  }

  private static final class ProtoAdapter_IpAddress extends ProtoAdapter<IpAddress> {
    ProtoAdapter_IpAddress() {
      super(FieldEncoding.LENGTH_DELIMITED, IpAddress.class);
    }

    @Override
    public int encodedSize(IpAddress value) {
      return 0
          + (value.internet_provider_service != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.internet_provider_service) : 0)
          + (value.private_ip_address != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.private_ip_address) : 0)
          + (value.protocol_private_ip_address != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.protocol_private_ip_address) : 0)
          + (value.public_ip_address != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.public_ip_address) : 0)
          + (value.protocol_public_ip_address != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.protocol_public_ip_address) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IpAddress value) throws IOException {
      if (value.internet_provider_service != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.internet_provider_service);
      if (value.private_ip_address != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.private_ip_address);
      if (value.protocol_private_ip_address != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.protocol_private_ip_address);
      if (value.public_ip_address != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.public_ip_address);
      if (value.protocol_public_ip_address != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.protocol_public_ip_address);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IpAddress decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.internet_provider_service(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.private_ip_address(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.protocol_private_ip_address(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.public_ip_address(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.protocol_public_ip_address(Int32Value.ADAPTER.decode(reader)); break;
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
    public IpAddress redact(IpAddress value) {
      Builder builder = value.newBuilder();
      if (builder.internet_provider_service != null) builder.internet_provider_service = StringValue.ADAPTER.redact(builder.internet_provider_service);
      if (builder.private_ip_address != null) builder.private_ip_address = StringValue.ADAPTER.redact(builder.private_ip_address);
      if (builder.protocol_private_ip_address != null) builder.protocol_private_ip_address = Int32Value.ADAPTER.redact(builder.protocol_private_ip_address);
      if (builder.public_ip_address != null) builder.public_ip_address = StringValue.ADAPTER.redact(builder.public_ip_address);
      if (builder.protocol_public_ip_address != null) builder.protocol_public_ip_address = Int32Value.ADAPTER.redact(builder.protocol_public_ip_address);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<IpAddress, Builder> {
    public StringValue internet_provider_service;

    public StringValue private_ip_address;

    public Int32Value protocol_private_ip_address;

    public StringValue public_ip_address;

    public Int32Value protocol_public_ip_address;

    public Builder() {
    }

    public Builder internet_provider_service(StringValue internet_provider_service) {
      this.internet_provider_service = internet_provider_service;
      return this;
    }

    public Builder private_ip_address(StringValue private_ip_address) {
      this.private_ip_address = private_ip_address;
      return this;
    }

    public Builder protocol_private_ip_address(Int32Value protocol_private_ip_address) {
      this.protocol_private_ip_address = protocol_private_ip_address;
      return this;
    }

    public Builder public_ip_address(StringValue public_ip_address) {
      this.public_ip_address = public_ip_address;
      return this;
    }

    public Builder protocol_public_ip_address(Int32Value protocol_public_ip_address) {
      this.protocol_public_ip_address = protocol_public_ip_address;
      return this;
    }

    @Override
    public IpAddress build() {
      return new IpAddress(internet_provider_service, private_ip_address, protocol_private_ip_address, public_ip_address, protocol_public_ip_address, super.buildUnknownFields());
    }
  }
}
