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
public final class DoubleValue extends Message<DoubleValue, DoubleValue.Builder> {
  public static final ProtoAdapter<DoubleValue> ADAPTER = new ProtoAdapter_DoubleValue();

  /**
   * Decoding input without tag 1 leaves value null. This constant is not applied automatically.
   */
  public static final Double DEFAULT_VALUE = 0.0d;

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double value;

  public DoubleValue(Double value) {
    this(value, ByteString.EMPTY);
  }

  public DoubleValue(Double value, ByteString unknownFields) {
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
    if (!(other instanceof DoubleValue)) return false;
    DoubleValue o = (DoubleValue) other;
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
    // With value null the result is "DoubleValue{}".
    return builder.replace(0, 2, "DoubleValue{").append('}').toString();
  }

  private static final class ProtoAdapter_DoubleValue extends ProtoAdapter<DoubleValue> {
    ProtoAdapter_DoubleValue() {
      super(FieldEncoding.LENGTH_DELIMITED, DoubleValue.class);
    }

    @Override
    public int encodedSize(DoubleValue value) {
      return (value.value != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.value) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DoubleValue value) throws IOException {
      if (value.value != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.value);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DoubleValue decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last occurrence wins.
          case 1: builder.value(ProtoAdapter.DOUBLE.decode(reader)); break;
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
    public DoubleValue redact(DoubleValue value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the Double itself is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DoubleValue, Builder> {
    public Double value;

    public Builder() {
    }

    public Builder value(Double value) {
      this.value = value;
      return this;
    }

    @Override
    public DoubleValue build() {
      return new DoubleValue(value, super.buildUnknownFields());
    }
  }
}
