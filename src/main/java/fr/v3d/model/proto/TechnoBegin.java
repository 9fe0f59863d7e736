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
 * Technology at the start of a KPI (Kpi.techno_begin): the EQNetworkType key and its ProtoTechnologyBearer ordinal.
 */
public final class TechnoBegin extends Message<TechnoBegin, TechnoBegin.Builder> {
  public static final ProtoAdapter<TechnoBegin> ADAPTER = new ProtoAdapter_TechnoBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value techno_bearer;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value techno_bearer_norm;

  public TechnoBegin(Int32Value techno_bearer, Int32Value techno_bearer_norm, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.techno_bearer = techno_bearer;
    this.techno_bearer_norm = techno_bearer_norm;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.techno_bearer = techno_bearer;
    builder.techno_bearer_norm = techno_bearer_norm;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TechnoBegin)) return false;
    TechnoBegin o = (TechnoBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(techno_bearer, o.techno_bearer)
        && Internal.equals(techno_bearer_norm, o.techno_bearer_norm);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (techno_bearer != null ? techno_bearer.hashCode() : 0);
      result = result * 37 + (techno_bearer_norm != null ? techno_bearer_norm.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (techno_bearer != null) builder.append(", techno_bearer=").append(techno_bearer);
    if (techno_bearer_norm != null) builder.append(", techno_bearer_norm=").append(techno_bearer_norm);
    return builder.replace(0, 2, "TechnoBegin{").append('}').toString();
  }

  private static final class ProtoAdapter_TechnoBegin extends ProtoAdapter<TechnoBegin> {
    ProtoAdapter_TechnoBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, TechnoBegin.class);
    }

    @Override
    public int encodedSize(TechnoBegin value) {
      return 0
          + (value.techno_bearer != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.techno_bearer) : 0)
          + (value.techno_bearer_norm != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.techno_bearer_norm) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TechnoBegin value) throws IOException {
      if (value.techno_bearer != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.techno_bearer);
      if (value.techno_bearer_norm != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.techno_bearer_norm);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TechnoBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.techno_bearer(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.techno_bearer_norm(Int32Value.ADAPTER.decode(reader)); break;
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
    public TechnoBegin redact(TechnoBegin value) {
      Builder builder = value.newBuilder();
      if (builder.techno_bearer != null) builder.techno_bearer = Int32Value.ADAPTER.redact(builder.techno_bearer);
      if (builder.techno_bearer_norm != null) builder.techno_bearer_norm = Int32Value.ADAPTER.redact(builder.techno_bearer_norm);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<TechnoBegin, Builder> {
    public Int32Value techno_bearer;

    public Int32Value techno_bearer_norm;

    public Builder() {
    }

    public Builder techno_bearer(Int32Value techno_bearer) {
      this.techno_bearer = techno_bearer;
      return this;
    }

    public Builder techno_bearer_norm(Int32Value techno_bearer_norm) {
      this.techno_bearer_norm = techno_bearer_norm;
      return this;
    }

    @Override
    public TechnoBegin build() {
      return new TechnoBegin(techno_bearer, techno_bearer_norm, super.buildUnknownFields());
    }
  }
}
