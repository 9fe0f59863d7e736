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
 * Why the agent started (boot cause) and the best technology the user had.
 */
public final class Boot extends Message<Boot, Boot.Builder> {
  public static final ProtoAdapter<Boot> ADAPTER = new ProtoAdapter_Boot();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value best_user_techno;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue boot_cause;

  public Boot(Int32Value best_user_techno, StringValue boot_cause, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.best_user_techno = best_user_techno;
    this.boot_cause = boot_cause;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.best_user_techno = best_user_techno;
    builder.boot_cause = boot_cause;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Boot)) return false;
    Boot o = (Boot) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(best_user_techno, o.best_user_techno)
        && Internal.equals(boot_cause, o.boot_cause);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (best_user_techno != null ? best_user_techno.hashCode() : 0);
      result = result * 37 + (boot_cause != null ? boot_cause.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (best_user_techno != null) builder.append(", best_user_techno=").append(best_user_techno);
    if (boot_cause != null) builder.append(", boot_cause=").append(boot_cause);
    return builder.replace(0, 2, "Boot{").append('}').toString();
  }

  private static final class ProtoAdapter_Boot extends ProtoAdapter<Boot> {
    ProtoAdapter_Boot() {
      super(FieldEncoding.LENGTH_DELIMITED, Boot.class);
    }

    @Override
    public int encodedSize(Boot value) {
      return 0
          + (value.best_user_techno != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.best_user_techno) : 0)
          + (value.boot_cause != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.boot_cause) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Boot value) throws IOException {
      if (value.best_user_techno != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.best_user_techno);
      if (value.boot_cause != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.boot_cause);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Boot decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.best_user_techno(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.boot_cause(StringValue.ADAPTER.decode(reader)); break;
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
    public Boot redact(Boot value) {
      Builder builder = value.newBuilder();
      if (builder.best_user_techno != null) builder.best_user_techno = Int32Value.ADAPTER.redact(builder.best_user_techno);
      if (builder.boot_cause != null) builder.boot_cause = StringValue.ADAPTER.redact(builder.boot_cause);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Boot, Builder> {
    public Int32Value best_user_techno;

    public StringValue boot_cause;

    public Builder() {
    }

    public Builder best_user_techno(Int32Value best_user_techno) {
      this.best_user_techno = best_user_techno;
      return this;
    }

    public Builder boot_cause(StringValue boot_cause) {
      this.boot_cause = boot_cause;
      return this;
    }

    @Override
    public Boot build() {
      return new Boot(best_user_techno, boot_cause, super.buildUnknownFields());
    }
  }
}
