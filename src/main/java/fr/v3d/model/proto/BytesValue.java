/*
 * A message that wraps one optional ByteString at tag 1 and keeps any unrecognised tags as unknown
 * fields for re-encoding. Decoding goes through Builder, and newBuilder copies a message for
 * editing. A null value means the field is absent. An empty but non-null value is still a present
 * field and is encoded.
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

public final class BytesValue extends Message<BytesValue, BytesValue.Builder> {
  public static final ProtoAdapter<BytesValue> ADAPTER = new ProtoAdapter_BytesValue();

  public static final ByteString DEFAULT_VALUE = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString value;

  public BytesValue(ByteString value) {
    this(value, ByteString.EMPTY);
  }

  /**
   * The unknown fields passed here are written back after the value by encode.
   */
  public BytesValue(ByteString value, ByteString unknownFields) {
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
    if (!(other instanceof BytesValue)) return false;
    BytesValue o = (BytesValue) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Hash computation is cached. A computed hash of 0 is recomputed on every call, and a null
    // value contributes 0.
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
    return builder.replace(0, 2, "BytesValue{").append('}').toString();
  }

  private static final class ProtoAdapter_BytesValue extends ProtoAdapter<BytesValue> {
    ProtoAdapter_BytesValue() {
      super(FieldEncoding.LENGTH_DELIMITED, BytesValue.class);
    }

    @Override
    public int encodedSize(BytesValue value) {
      // The size is the key, a length varint and the bytes. For example, a 3-byte value costs 1 +
      // 1 + 3 = 5 bytes, a 200-byte value needs a 2-byte length and costs 1 + 2 + 200 = 203, and
      // an empty non-null value still costs 2.
      return (value.value != null ? ProtoAdapter.BYTES.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BytesValue value) throws IOException {
      if (value.value != null) ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BytesValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier bytes rather than joining them.
          case 1: builder.value(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are decoded raw by wire type and stored, so a later encode writes
            // them back.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BytesValue redact(BytesValue value) {
      // The bytes are left in place, and only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public mutable fields for decode and newBuilder, with no checks before build.
   */
  public static final class Builder extends Message.Builder<BytesValue, Builder> {
    public ByteString value;

    public Builder() {
    }

    public Builder value(ByteString value) {
      this.value = value;
      return this;
    }

    @Override
    public BytesValue build() {
      return new BytesValue(value, super.buildUnknownFields());
    }
  }
}
