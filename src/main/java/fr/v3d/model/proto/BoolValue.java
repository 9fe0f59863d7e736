/*
 * A message that wraps one optional Boolean at tag 1 and keeps any unrecognised tags as unknown
 * fields. The nested adapter encodes and decodes it, and Builder collects the values during decode
 * or when copying through newBuilder. A null value means the field is absent, and an absent field
 * adds nothing to the encoded bytes.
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

public final class BoolValue extends Message<BoolValue, BoolValue.Builder> {
  public static final ProtoAdapter<BoolValue> ADAPTER = new ProtoAdapter_BoolValue();

  public static final Boolean DEFAULT_VALUE = false;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean value;

  public BoolValue(Boolean value) {
    this(value, ByteString.EMPTY);
  }

  /**
   * The unknown fields passed here are re-emitted unchanged by encode and take part in equals and
   * hashCode.
   */
  public BoolValue(Boolean value, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BoolValue)) return false;
    BoolValue o = (BoolValue) other;
    // Unknown fields are compared first, so equal values with different unrecognised tags are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    // The cached hash relies on the fields being final. A hash that works out to 0 is recomputed
    // on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (value != null) builder.append(", value=").append(value);
    return builder.replace(0, 2, "BoolValue{").append('}').toString();
  }

  private static final class ProtoAdapter_BoolValue extends ProtoAdapter<BoolValue> {
    ProtoAdapter_BoolValue() {
      super(FieldEncoding.LENGTH_DELIMITED, BoolValue.class);
    }

    @Override
    public int encodedSize(BoolValue value) {
      // Both true and false are written whenever value is non-null: a 1-byte key plus a 1-byte
      // varint gives 2 bytes. A null value costs 0 bytes, plus the size of any unknown fields.
      return (value.value != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BoolValue value) throws IOException {
      if (value.value != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BoolValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one on the wire wins.
          case 1: builder.value(ProtoAdapter.BOOL.decode(reader)); break;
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
    public BoolValue redact(BoolValue value) {
      // The single Boolean is kept as it is; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder used by decode and newBuilder. Leaving value null produces an empty message.
   */
  public static final class Builder extends Message.Builder<BoolValue, Builder> {
    public Boolean value;

    public Builder() {
    }

    public Builder value(Boolean value) {
      this.value = value;
      return this;
    }

    @Override
    public BoolValue build() {
      return new BoolValue(value, super.buildUnknownFields());
    }
  }
}
