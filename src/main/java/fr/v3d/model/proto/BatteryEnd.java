/*
 * An immutable protocol-buffer message with three optional nested-message fields: two Int32Value
 * values at tags 1 and 2 and one BoolValue at tag 3. A null field means the field is absent, and
 * absent fields are skipped when encoding. ProtoAdapter_BatteryEnd converts between the message
 * and bytes. On decode it uses Builder to gather the fields and any tags it does not recognise,
 * and those unknown tags are written back out on encode. newBuilder and Builder.build let callers
 * copy a message and change selected fields.
 */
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

public final class BatteryEnd extends Message<BatteryEnd, BatteryEnd.Builder> {
  /**
   * Each constructor passes this one adapter to Message, so every instance is tied to
   * ProtoAdapter_BatteryEnd below.
   */
  public static final ProtoAdapter<BatteryEnd> ADAPTER = new ProtoAdapter_BatteryEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value bat_level_end;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value battery_standby_bucket_end;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue battery_saving_mode_end;

  /**
   * Builds a message with no unknown fields. Any argument may be null, which leaves that field
   * unset.
   */
  public BatteryEnd(Int32Value bat_level_end, Int32Value battery_standby_bucket_end,
      BoolValue battery_saving_mode_end) {
    this(bat_level_end, battery_standby_bucket_end, battery_saving_mode_end, ByteString.EMPTY);
  }

  public BatteryEnd(Int32Value bat_level_end, Int32Value battery_standby_bucket_end,
      BoolValue battery_saving_mode_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bat_level_end = bat_level_end;
    this.battery_standby_bucket_end = battery_standby_bucket_end;
    this.battery_saving_mode_end = battery_saving_mode_end;
  }

  /**
   * Copies field references rather than the nested messages themselves. The unknown fields are
   * carried over too, so calling build on the copy keeps tags this class does not recognise.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.bat_level_end = bat_level_end;
    builder.battery_standby_bucket_end = battery_standby_bucket_end;
    builder.battery_saving_mode_end = battery_saving_mode_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields take part in equality, so two messages with the same three fields but
    // different unrecognised tags are not equal.
    if (other == this) return true;
    if (!(other instanceof BatteryEnd)) return false;
    BatteryEnd o = (BatteryEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(bat_level_end, o.bat_level_end)
        && Internal.equals(battery_standby_bucket_end, o.battery_standby_bucket_end)
        && Internal.equals(battery_saving_mode_end, o.battery_saving_mode_end);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning "not computed yet". A
    // hash that actually works out to 0 is therefore recomputed on every call. The cache stays
    // valid because all fields are final, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (bat_level_end != null ? bat_level_end.hashCode() : 0);
      result = result * 37 + (battery_standby_bucket_end != null ? battery_standby_bucket_end.hashCode() : 0);
      result = result * 37 + (battery_saving_mode_end != null ? battery_saving_mode_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (bat_level_end != null) builder.append(", bat_level_end=").append(bat_level_end);
    if (battery_standby_bucket_end != null) builder.append(", battery_standby_bucket_end=").append(battery_standby_bucket_end);
    if (battery_saving_mode_end != null) builder.append(", battery_saving_mode_end=").append(battery_saving_mode_end);
    // Every present field is written with a leading ", ", and replace swaps the first two
    // characters for the prefix. For example, ", bat_level_end=X" becomes
    // "BatteryEnd{bat_level_end=X}". With no fields set the builder is empty, so the result is
    // "BatteryEnd{}".
    return builder.replace(0, 2, "BatteryEnd{").append('}').toString();
  }

  private static final class ProtoAdapter_BatteryEnd extends ProtoAdapter<BatteryEnd> {
    ProtoAdapter_BatteryEnd() {
      // LENGTH_DELIMITED makes this message carry a length prefix when it is embedded as a field
      // of another message.
      super(FieldEncoding.LENGTH_DELIMITED, BatteryEnd.class);
    }

    @Override
    public int encodedSize(BatteryEnd value) {
      // The result must match, byte for byte, what encode writes. Each present nested field costs
      // a key, a length varint and its body. For example, a 2-byte body at tag 1 costs 1 + 1 + 2 =
      // 4 bytes.
      return (value.bat_level_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.bat_level_end) : 0)
          + (value.battery_standby_bucket_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.battery_standby_bucket_end) : 0)
          + (value.battery_saving_mode_end != null ? BoolValue.ADAPTER.encodedSizeWithTag(3, value.battery_saving_mode_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatteryEnd value) throws IOException {
      if (value.bat_level_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.bat_level_end);
      if (value.battery_standby_bucket_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.battery_standby_bucket_end);
      if (value.battery_saving_mode_end != null) BoolValue.ADAPTER.encodeWithTag(writer, 3, value.battery_saving_mode_end);
      // Unknown fields are appended raw after the known ones. Unrecognised tags therefore survive
      // a decode-then-encode round trip, though they may end up in a different position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatteryEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage. nextTag returns -1 once this
      // message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, the setter overwrites the earlier value, so the last occurrence
          // wins.
          case 1: builder.bat_level_end(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.battery_standby_bucket_end(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.battery_saving_mode_end(BoolValue.ADAPTER.decode(reader)); break;
          default: {
            // An unknown tag is read with the raw adapter for its wire type and kept on the
            // builder, so it can be written back later.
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
    public BatteryEnd redact(BatteryEnd value) {
      // Each nested field is redacted through its own adapter. Unknown fields are dropped entirely
      // because their contents are opaque.
      Builder builder = value.newBuilder();
      if (builder.bat_level_end != null) builder.bat_level_end = Int32Value.ADAPTER.redact(builder.bat_level_end);
      if (builder.battery_standby_bucket_end != null) builder.battery_standby_bucket_end = Int32Value.ADAPTER.redact(builder.battery_standby_bucket_end);
      if (builder.battery_saving_mode_end != null) builder.battery_saving_mode_end = BoolValue.ADAPTER.redact(builder.battery_saving_mode_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The fields are public and mutable with no validation, and build accepts any of them being
   * null.
   */
  public static final class Builder extends Message.Builder<BatteryEnd, Builder> {
    public Int32Value bat_level_end;

    public Int32Value battery_standby_bucket_end;

    public BoolValue battery_saving_mode_end;

    public Builder() {
    }

    public Builder bat_level_end(Int32Value bat_level_end) {
      this.bat_level_end = bat_level_end;
      return this;
    }

    public Builder battery_standby_bucket_end(Int32Value battery_standby_bucket_end) {
      this.battery_standby_bucket_end = battery_standby_bucket_end;
      return this;
    }

    public Builder battery_saving_mode_end(BoolValue battery_saving_mode_end) {
      this.battery_saving_mode_end = battery_saving_mode_end;
      return this;
    }

    @Override
    public BatteryEnd build() {
      // buildUnknownFields hands over the unknown tags gathered by decode or newBuilder.
      return new BatteryEnd(bat_level_end, battery_standby_bucket_end, battery_saving_mode_end, super.buildUnknownFields());
    }
  }
}
