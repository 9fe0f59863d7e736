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
 * The battery of a battery KPI: its status, power mode, a message and how long the state lasted.
 */
public final class Battery extends Message<Battery, Battery.Builder> {
  public static final ProtoAdapter<Battery> ADAPTER = new ProtoAdapter_Battery();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_power_mode_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_status_id;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue code_msg;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value duration_time_ms;

  public Battery(Int32Value battery_power_mode_id, Int32Value battery_status_id, StringValue code_msg, Int32Value duration_time_ms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.battery_power_mode_id = battery_power_mode_id;
    this.battery_status_id = battery_status_id;
    this.code_msg = code_msg;
    this.duration_time_ms = duration_time_ms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.battery_power_mode_id = battery_power_mode_id;
    builder.battery_status_id = battery_status_id;
    builder.code_msg = code_msg;
    builder.duration_time_ms = duration_time_ms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Battery)) return false;
    Battery o = (Battery) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(battery_power_mode_id, o.battery_power_mode_id)
        && Internal.equals(battery_status_id, o.battery_status_id)
        && Internal.equals(code_msg, o.code_msg)
        && Internal.equals(duration_time_ms, o.duration_time_ms);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (battery_power_mode_id != null ? battery_power_mode_id.hashCode() : 0);
      result = result * 37 + (battery_status_id != null ? battery_status_id.hashCode() : 0);
      result = result * 37 + (code_msg != null ? code_msg.hashCode() : 0);
      result = result * 37 + (duration_time_ms != null ? duration_time_ms.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (battery_power_mode_id != null) builder.append(", battery_power_mode_id=").append(battery_power_mode_id);
    if (battery_status_id != null) builder.append(", battery_status_id=").append(battery_status_id);
    if (code_msg != null) builder.append(", code_msg=").append(code_msg);
    if (duration_time_ms != null) builder.append(", duration_time_ms=").append(duration_time_ms);
    return builder.replace(0, 2, "Battery{").append('}').toString();
  }

  private static final class ProtoAdapter_Battery extends ProtoAdapter<Battery> {
    ProtoAdapter_Battery() {
      super(FieldEncoding.LENGTH_DELIMITED, Battery.class);
    }

    @Override
    public int encodedSize(Battery value) {
      return 0
          + (value.battery_power_mode_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.battery_power_mode_id) : 0)
          + (value.battery_status_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.battery_status_id) : 0)
          + (value.code_msg != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.code_msg) : 0)
          + (value.duration_time_ms != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.duration_time_ms) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Battery value) throws IOException {
      if (value.battery_power_mode_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.battery_power_mode_id);
      if (value.battery_status_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.battery_status_id);
      if (value.code_msg != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.code_msg);
      if (value.duration_time_ms != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.duration_time_ms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Battery decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.battery_power_mode_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.battery_status_id(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.code_msg(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.duration_time_ms(Int32Value.ADAPTER.decode(reader)); break;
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
    public Battery redact(Battery value) {
      Builder builder = value.newBuilder();
      if (builder.battery_power_mode_id != null) builder.battery_power_mode_id = Int32Value.ADAPTER.redact(builder.battery_power_mode_id);
      if (builder.battery_status_id != null) builder.battery_status_id = Int32Value.ADAPTER.redact(builder.battery_status_id);
      if (builder.code_msg != null) builder.code_msg = StringValue.ADAPTER.redact(builder.code_msg);
      if (builder.duration_time_ms != null) builder.duration_time_ms = Int32Value.ADAPTER.redact(builder.duration_time_ms);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Battery, Builder> {
    public Int32Value battery_power_mode_id;

    public Int32Value battery_status_id;

    public StringValue code_msg;

    public Int32Value duration_time_ms;

    public Builder() {
    }

    public Builder battery_power_mode_id(Int32Value battery_power_mode_id) {
      this.battery_power_mode_id = battery_power_mode_id;
      return this;
    }

    public Builder battery_status_id(Int32Value battery_status_id) {
      this.battery_status_id = battery_status_id;
      return this;
    }

    public Builder code_msg(StringValue code_msg) {
      this.code_msg = code_msg;
      return this;
    }

    public Builder duration_time_ms(Int32Value duration_time_ms) {
      this.duration_time_ms = duration_time_ms;
      return this;
    }

    @Override
    public Battery build() {
      return new Battery(battery_power_mode_id, battery_status_id, code_msg, duration_time_ms, super.buildUnknownFields());
    }
  }
}
