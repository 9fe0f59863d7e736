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
 * Device information of a KPI (Kpi.device_information).
 */
public final class DeviceInformation extends Message<DeviceInformation, DeviceInformation.Builder> {
  public static final ProtoAdapter<DeviceInformation> ADAPTER = new ProtoAdapter_DeviceInformation();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue wifi_device_mac_address;

  public DeviceInformation(StringValue wifi_device_mac_address, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.wifi_device_mac_address = wifi_device_mac_address;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.wifi_device_mac_address = wifi_device_mac_address;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInformation)) return false;
    DeviceInformation o = (DeviceInformation) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(wifi_device_mac_address, o.wifi_device_mac_address);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (wifi_device_mac_address != null ? wifi_device_mac_address.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (wifi_device_mac_address != null) builder.append(", wifi_device_mac_address=").append(wifi_device_mac_address);
    return builder.replace(0, 2, "DeviceInformation{").append('}').toString();
  }

  private static final class ProtoAdapter_DeviceInformation extends ProtoAdapter<DeviceInformation> {
    ProtoAdapter_DeviceInformation() {
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInformation.class);
    }

    @Override
    public int encodedSize(DeviceInformation value) {
      return 0
          + (value.wifi_device_mac_address != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.wifi_device_mac_address) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInformation value) throws IOException {
      if (value.wifi_device_mac_address != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.wifi_device_mac_address);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInformation decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.wifi_device_mac_address(StringValue.ADAPTER.decode(reader)); break;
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
    public DeviceInformation redact(DeviceInformation value) {
      Builder builder = value.newBuilder();
      if (builder.wifi_device_mac_address != null) builder.wifi_device_mac_address = StringValue.ADAPTER.redact(builder.wifi_device_mac_address);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DeviceInformation, Builder> {
    public StringValue wifi_device_mac_address;

    public Builder() {
    }

    public Builder wifi_device_mac_address(StringValue wifi_device_mac_address) {
      this.wifi_device_mac_address = wifi_device_mac_address;
      return this;
    }

    @Override
    public DeviceInformation build() {
      return new DeviceInformation(wifi_device_mac_address, super.buildUnknownFields());
    }
  }
}
