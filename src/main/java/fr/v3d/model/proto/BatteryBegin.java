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
 * Battery at the start of a KPI (Kpi.battery_begin), the counterpart of BatteryEnd.
 */
public final class BatteryBegin extends Message<BatteryBegin, BatteryBegin.Builder> {
  public static final ProtoAdapter<BatteryBegin> ADAPTER = new ProtoAdapter_BatteryBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bat_level_begin;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_standby_bucket_begin;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue battery_saving_mode_begin;

  public BatteryBegin(Int32Value bat_level_begin, Int32Value battery_standby_bucket_begin, BoolValue battery_saving_mode_begin, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bat_level_begin = bat_level_begin;
    this.battery_standby_bucket_begin = battery_standby_bucket_begin;
    this.battery_saving_mode_begin = battery_saving_mode_begin;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bat_level_begin = bat_level_begin;
    builder.battery_standby_bucket_begin = battery_standby_bucket_begin;
    builder.battery_saving_mode_begin = battery_saving_mode_begin;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatteryBegin)) return false;
    BatteryBegin o = (BatteryBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bat_level_begin, o.bat_level_begin)
        && Internal.equals(battery_standby_bucket_begin, o.battery_standby_bucket_begin)
        && Internal.equals(battery_saving_mode_begin, o.battery_saving_mode_begin);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bat_level_begin != null ? bat_level_begin.hashCode() : 0);
      result = result * 37 + (battery_standby_bucket_begin != null ? battery_standby_bucket_begin.hashCode() : 0);
      result = result * 37 + (battery_saving_mode_begin != null ? battery_saving_mode_begin.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bat_level_begin != null) builder.append(", bat_level_begin=").append(bat_level_begin);
    if (battery_standby_bucket_begin != null) builder.append(", battery_standby_bucket_begin=").append(battery_standby_bucket_begin);
    if (battery_saving_mode_begin != null) builder.append(", battery_saving_mode_begin=").append(battery_saving_mode_begin);
    return builder.replace(0, 2, "BatteryBegin{").append('}').toString();
  }

  private static final class ProtoAdapter_BatteryBegin extends ProtoAdapter<BatteryBegin> {
    ProtoAdapter_BatteryBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, BatteryBegin.class);
    }

    @Override
    public int encodedSize(BatteryBegin value) {
      return 0
          + (value.bat_level_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.bat_level_begin) : 0)
          + (value.battery_standby_bucket_begin != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.battery_standby_bucket_begin) : 0)
          + (value.battery_saving_mode_begin != null ? BoolValue.ADAPTER.encodedSizeWithTag(3, value.battery_saving_mode_begin) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatteryBegin value) throws IOException {
      if (value.bat_level_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.bat_level_begin);
      if (value.battery_standby_bucket_begin != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.battery_standby_bucket_begin);
      if (value.battery_saving_mode_begin != null) BoolValue.ADAPTER.encodeWithTag(writer, 3, value.battery_saving_mode_begin);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatteryBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.bat_level_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.battery_standby_bucket_begin(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.battery_saving_mode_begin(BoolValue.ADAPTER.decode(reader)); break;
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
    public BatteryBegin redact(BatteryBegin value) {
      Builder builder = value.newBuilder();
      if (builder.bat_level_begin != null) builder.bat_level_begin = Int32Value.ADAPTER.redact(builder.bat_level_begin);
      if (builder.battery_standby_bucket_begin != null) builder.battery_standby_bucket_begin = Int32Value.ADAPTER.redact(builder.battery_standby_bucket_begin);
      if (builder.battery_saving_mode_begin != null) builder.battery_saving_mode_begin = BoolValue.ADAPTER.redact(builder.battery_saving_mode_begin);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BatteryBegin, Builder> {
    public Int32Value bat_level_begin;

    public Int32Value battery_standby_bucket_begin;

    public BoolValue battery_saving_mode_begin;

    public Builder() {
    }

    public Builder bat_level_begin(Int32Value bat_level_begin) {
      this.bat_level_begin = bat_level_begin;
      return this;
    }

    public Builder battery_standby_bucket_begin(Int32Value battery_standby_bucket_begin) {
      this.battery_standby_bucket_begin = battery_standby_bucket_begin;
      return this;
    }

    public Builder battery_saving_mode_begin(BoolValue battery_saving_mode_begin) {
      this.battery_saving_mode_begin = battery_saving_mode_begin;
      return this;
    }

    @Override
    public BatteryBegin build() {
      return new BatteryBegin(bat_level_begin, battery_standby_bucket_begin, battery_saving_mode_begin, super.buildUnknownFields());
    }
  }
}
