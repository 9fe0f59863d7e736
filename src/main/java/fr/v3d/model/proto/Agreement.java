/*
 * Wire-generated protobuf message with four optional Int32Value fields at tags 1 to 4, holding the
 * privacy and terms date and version pairs. Each field is null when absent and is skipped by
 * encoding, sizing, hashing and toString. The nested adapter turns bytes into a Builder and then
 * into a message, keeping unrecognised tags as unknown fields. newBuilder and redact go the other
 * way, from a message back to a Builder.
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

public final class Agreement extends Message<Agreement, Agreement.Builder> {
  /**
   * The shared adapter is also what the Message superclass receives, so every instance encodes
   * through ProtoAdapter_Agreement.
   */
  public static final ProtoAdapter<Agreement> ADAPTER = new ProtoAdapter_Agreement();

  private static final long serialVersionUID = 0L;

  /**
   * These tag numbers must agree with the case labels in decode and the tags passed in encode and
   * encodedSize.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value privacy_date;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value privacy_version;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terms_date;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value terms_version;

  public Agreement(Int32Value privacy_date, Int32Value privacy_version, Int32Value terms_date,
      Int32Value terms_version) {
    // Messages built in code start with empty unknown fields.
    this(privacy_date, privacy_version, terms_date, terms_version, ByteString.EMPTY);
  }

  public Agreement(Int32Value privacy_date, Int32Value privacy_version, Int32Value terms_date,
      Int32Value terms_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.privacy_date = privacy_date;
    this.privacy_version = privacy_version;
    this.terms_date = terms_date;
    this.terms_version = terms_version;
  }

  /**
   * Hands back a mutable copy. Editing the builder only reassigns its own references, so this
   * message's final fields are left untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.privacy_date = privacy_date;
    builder.privacy_version = privacy_version;
    builder.terms_date = terms_date;
    builder.terms_version = terms_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Agreement)) return false;
    Agreement o = (Agreement) other;
    // Two agreements match only when their unknown bytes also match, not just the four values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(privacy_date, o.privacy_date)
        && Internal.equals(privacy_version, o.privacy_version)
        && Internal.equals(terms_date, o.terms_date)
        && Internal.equals(terms_version, o.terms_version);
  }

  @Override
  public int hashCode() {
    // Computed lazily and stored in the inherited cache. For example, with every field null the
    // result is the unknown-field hash multiplied by 37 four times.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (privacy_date != null ? privacy_date.hashCode() : 0);
      result = result * 37 + (privacy_version != null ? privacy_version.hashCode() : 0);
      result = result * 37 + (terms_date != null ? terms_date.hashCode() : 0);
      result = result * 37 + (terms_version != null ? terms_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (privacy_date != null) builder.append(", privacy_date=").append(privacy_date);
    if (privacy_version != null) builder.append(", privacy_version=").append(privacy_version);
    if (terms_date != null) builder.append(", terms_date=").append(terms_date);
    if (terms_version != null) builder.append(", terms_version=").append(terms_version);
    // Drops the ", " in front of the first present field, so an all-null message prints as
    // Agreement{}.
    return builder.replace(0, 2, "Agreement{").append('}').toString();
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Agreement, Builder> {
    public Int32Value privacy_date;

    public Int32Value privacy_version;

    public Int32Value terms_date;

    public Int32Value terms_version;

    public Builder() {
    }

    public Builder privacy_date(Int32Value privacy_date) {
      this.privacy_date = privacy_date;
      return this;
    }

    public Builder privacy_version(Int32Value privacy_version) {
      this.privacy_version = privacy_version;
      return this;
    }

    public Builder terms_date(Int32Value terms_date) {
      this.terms_date = terms_date;
      return this;
    }

    public Builder terms_version(Int32Value terms_version) {
      this.terms_version = terms_version;
      return this;
    }

    @Override
    public Agreement build() {
      // Unknown fields accumulated on the builder are frozen into the message here.
      return new Agreement(privacy_date, privacy_version, terms_date, terms_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Agreement extends ProtoAdapter<Agreement> {
    ProtoAdapter_Agreement() {
      // Declared length-delimited, the wire type used for nested messages.
      super(FieldEncoding.LENGTH_DELIMITED, Agreement.class);
    }

    @Override
    public int encodedSize(Agreement value) {
      // Kept in step with encode: a field adds to the size only when encode would write it.
      return (value.privacy_date != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.privacy_date) : 0)
          + (value.privacy_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.privacy_version) : 0)
          + (value.terms_date != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.terms_date) : 0)
          + (value.terms_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.terms_version) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Agreement value) throws IOException {
      if (value.privacy_date != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.privacy_date);
      if (value.privacy_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.privacy_version);
      if (value.terms_date != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.terms_date);
      if (value.terms_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.terms_version);
      // Written last, after the known tags, exactly as stored.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Agreement decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits reading to this message, and endMessage must receive the same token.
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value, since each case simply calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.privacy_date(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.privacy_version(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.terms_date(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.terms_version(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read with a raw adapter matching their wire type and kept on
            // the builder, so they are written out again on encode.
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
    public Agreement redact(Agreement value) {
      // Copies the message, runs each non-null field through Int32Value.ADAPTER.redact, and leaves
      // nulls alone.
      Builder builder = value.newBuilder();
      if (builder.privacy_date != null) builder.privacy_date = Int32Value.ADAPTER.redact(builder.privacy_date);
      if (builder.privacy_version != null) builder.privacy_version = Int32Value.ADAPTER.redact(builder.privacy_version);
      if (builder.terms_date != null) builder.terms_date = Int32Value.ADAPTER.redact(builder.terms_date);
      if (builder.terms_version != null) builder.terms_version = Int32Value.ADAPTER.redact(builder.terms_version);
      // Unknown fields do not survive redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
