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
 * Wrapper of one optional value: a null value is never written, so absence and the default value
 * stay distinct on the wire.
 */
public final class FloatValue extends Message<FloatValue, FloatValue.Builder> {
  public static final ProtoAdapter<FloatValue> ADAPTER = new ProtoAdapter_FloatValue();

  /**
   * Decoding input without tag 1 leaves value null. This constant is not applied automatically.
   */
  public static final Float DEFAULT_VALUE = 0.0f;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float value;

  public FloatValue(Float value) {
    this(value, ByteString.EMPTY);
  }

  public FloatValue(Float value, ByteString unknownFields) {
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
    if (!(other instanceof FloatValue)) return false;
    FloatValue o = (FloatValue) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached hash. A result of 0 is recomputed on each call.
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
    // With value null the result is "FloatValue{}".
    return builder.replace(0, 2, "FloatValue{").append('}').toString();
  }

  private static final class ProtoAdapter_FloatValue extends ProtoAdapter<FloatValue> {
    ProtoAdapter_FloatValue() {
      super(FieldEncoding.LENGTH_DELIMITED, FloatValue.class);
    }

    @Override
    public int encodedSize(FloatValue value) {
      return (value.value != null ? ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FloatValue value) throws IOException {
      if (value.value != null) ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FloatValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last occurrence wins.
          case 1: builder.value(ProtoAdapter.FLOAT.decode(reader)); break;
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
    public FloatValue redact(FloatValue value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the Float itself is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FloatValue, Builder> {
    public Float value;

    public Builder() {
    }

    public Builder value(Float value) {
      this.value = value;
      return this;
    }

    @Override
    public FloatValue build() {
      return new FloatValue(value, super.buildUnknownFields());
    }
  }
}
