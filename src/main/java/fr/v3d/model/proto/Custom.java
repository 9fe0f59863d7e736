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
 * Free values of a KPI (Kpi.custom).
 */
public final class Custom extends Message<Custom, Custom.Builder> {
  public static final ProtoAdapter<Custom> ADAPTER = new ProtoAdapter_Custom();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue custom_double1;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue custom_double2;

  public Custom(DoubleValue custom_double1, DoubleValue custom_double2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.custom_double1 = custom_double1;
    this.custom_double2 = custom_double2;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.custom_double1 = custom_double1;
    builder.custom_double2 = custom_double2;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Custom)) return false;
    Custom o = (Custom) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(custom_double1, o.custom_double1)
        && Internal.equals(custom_double2, o.custom_double2);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (custom_double1 != null ? custom_double1.hashCode() : 0);
      result = result * 37 + (custom_double2 != null ? custom_double2.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (custom_double1 != null) builder.append(", custom_double1=").append(custom_double1);
    if (custom_double2 != null) builder.append(", custom_double2=").append(custom_double2);
    return builder.replace(0, 2, "Custom{").append('}').toString();
  }

  private static final class ProtoAdapter_Custom extends ProtoAdapter<Custom> {
    ProtoAdapter_Custom() {
      super(FieldEncoding.LENGTH_DELIMITED, Custom.class);
    }

    @Override
    public int encodedSize(Custom value) {
      return 0
          + (value.custom_double1 != null ? DoubleValue.ADAPTER.encodedSizeWithTag(1, value.custom_double1) : 0)
          + (value.custom_double2 != null ? DoubleValue.ADAPTER.encodedSizeWithTag(2, value.custom_double2) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Custom value) throws IOException {
      if (value.custom_double1 != null) DoubleValue.ADAPTER.encodeWithTag(writer, 1, value.custom_double1);
      if (value.custom_double2 != null) DoubleValue.ADAPTER.encodeWithTag(writer, 2, value.custom_double2);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Custom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.custom_double1(DoubleValue.ADAPTER.decode(reader)); break;
          case 2: builder.custom_double2(DoubleValue.ADAPTER.decode(reader)); break;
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
    public Custom redact(Custom value) {
      Builder builder = value.newBuilder();
      if (builder.custom_double1 != null) builder.custom_double1 = DoubleValue.ADAPTER.redact(builder.custom_double1);
      if (builder.custom_double2 != null) builder.custom_double2 = DoubleValue.ADAPTER.redact(builder.custom_double2);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Custom, Builder> {
    public DoubleValue custom_double1;

    public DoubleValue custom_double2;

    public Builder() {
    }

    public Builder custom_double1(DoubleValue custom_double1) {
      this.custom_double1 = custom_double1;
      return this;
    }

    public Builder custom_double2(DoubleValue custom_double2) {
      this.custom_double2 = custom_double2;
      return this;
    }

    @Override
    public Custom build() {
      return new Custom(custom_double1, custom_double2, super.buildUnknownFields());
    }
  }
}
