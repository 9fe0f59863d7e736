/*
 * A message with two optional nested-message fields: a StringValue at tag 6 and an Int32Value at
 * tag 7. No other tags are declared, so any field with a tag from 1 to 5, or any other number, is
 * kept as an unknown field and written back on encode. The adapter reads the fields in any order
 * into Builder. It always writes tag 6 first, then tag 7, then the unknown fields. A null field
 * means absent and costs no bytes.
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

public final class Comlink extends Message<Comlink, Comlink.Builder> {
  public static final ProtoAdapter<Comlink> ADAPTER = new ProtoAdapter_Comlink();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue receipt_type;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value message_id;

  /**
   * Creates a message with no unknown fields. Either argument may be null.
   */
  public Comlink(StringValue receipt_type, Int32Value message_id) {
    this(receipt_type, message_id, ByteString.EMPTY);
  }

  public Comlink(StringValue receipt_type, Int32Value message_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.receipt_type = receipt_type;
    this.message_id = message_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies the two references and the unknown fields, so the nested messages are shared with the
    // copy.
    Builder builder = new Builder();
    builder.receipt_type = receipt_type;
    builder.message_id = message_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Comlink)) return false;
    Comlink o = (Comlink) other;
    // Unknown fields are compared as well, so decoding bytes that carry an extra tag gives a
    // message unequal to one built directly.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(receipt_type, o.receipt_type)
        && Internal.equals(message_id, o.message_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning "not computed". Each null field
    // adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (receipt_type != null ? receipt_type.hashCode() : 0);
      result = result * 37 + (message_id != null ? message_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (receipt_type != null) builder.append(", receipt_type=").append(receipt_type);
    if (message_id != null) builder.append(", message_id=").append(message_id);
    // Each present field starts with ", ", and replace turns the first two characters into
    // "Comlink{". With neither field set, the result is "Comlink{}".
    return builder.replace(0, 2, "Comlink{").append('}').toString();
  }

  private static final class ProtoAdapter_Comlink extends ProtoAdapter<Comlink> {
    ProtoAdapter_Comlink() {
      super(FieldEncoding.LENGTH_DELIMITED, Comlink.class);
    }

    @Override
    public int encodedSize(Comlink value) {
      // Field numbers up to 15 fit in a 1-byte key, so tags 6 and 7 each cost one key byte. For
      // example, a message_id body of 2 bytes adds 1 + 1 + 2 = 4 bytes.
      return (value.receipt_type != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.receipt_type) : 0)
          + (value.message_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.message_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Comlink value) throws IOException {
      // The write order is tag 6, tag 7, then unknown fields, whatever order the tags arrived in
      // when decoded.
      if (value.receipt_type != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.receipt_type);
      if (value.message_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.message_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Comlink decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 6 or 7 repeats, the later nested message replaces the earlier one.
          case 6: builder.receipt_type(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.message_id(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // For example, a field at tag 1 ends up here and is stored raw with its wire type.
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
    public Comlink redact(Comlink value) {
      Builder builder = value.newBuilder();
      // Both nested messages are redacted through their own adapters, and the unknown fields are
      // dropped.
      if (builder.receipt_type != null) builder.receipt_type = StringValue.ADAPTER.redact(builder.receipt_type);
      if (builder.message_id != null) builder.message_id = Int32Value.ADAPTER.redact(builder.message_id);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable builder with public fields. build accepts either field being null.
   */
  public static final class Builder extends Message.Builder<Comlink, Builder> {
    public StringValue receipt_type;

    public Int32Value message_id;

    public Builder() {
    }

    public Builder receipt_type(StringValue receipt_type) {
      this.receipt_type = receipt_type;
      return this;
    }

    public Builder message_id(Int32Value message_id) {
      this.message_id = message_id;
      return this;
    }

    @Override
    public Comlink build() {
      // Passes along the unknown fields collected on this builder, so decoded extras reach the
      // built message.
      return new Comlink(receipt_type, message_id, super.buildUnknownFields());
    }
  }
}
