/*
 * Wire-generated protobuf message with four optional wrapper-typed fields at tags 1 to 4, each
 * null when absent. Builder gathers fields for build(), and the nested adapter encodes, decodes
 * and redacts messages. Decode feeds a Builder tag by tag, and any tag outside 1 to 4 is stored as
 * an unknown field so it survives a decode-then-encode round trip. Unknown fields take part in
 * equality, hashing and encoding, but redact drops them.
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

public final class Activity extends Message<Activity, Activity.Builder> {
  /**
   * Single shared adapter, also handed to the Message superclass, so serialization of any instance
   * goes through it.
   */
  public static final ProtoAdapter<Activity> ADAPTER = new ProtoAdapter_Activity();

  private static final long serialVersionUID = 0L;

  /**
   * int32
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value user_activity;

  /**
   * int32
   */
  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value activity_confidence;

  /**
   * string
   */
  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue activity_age;

  /**
   * int32
   */
  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gls_state;

  public Activity(Int32Value user_activity, Int32Value activity_confidence,
      StringValue activity_age, Int32Value gls_state) {
    // A message built in code, with no captured bytes, starts with no unknown fields.
    this(user_activity, activity_confidence, activity_age, gls_state, ByteString.EMPTY);
  }

  public Activity(Int32Value user_activity, Int32Value activity_confidence,
      StringValue activity_age, Int32Value gls_state, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_activity = user_activity;
    this.activity_confidence = activity_confidence;
    this.activity_age = activity_age;
    this.gls_state = gls_state;
  }

  /**
   * Copies all four fields and the unknown-field bytes, so build() on an untouched builder yields
   * a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_activity = user_activity;
    builder.activity_confidence = activity_confidence;
    builder.activity_age = activity_age;
    builder.gls_state = gls_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Activity)) return false;
    Activity o = (Activity) other;
    // Unknown fields are compared first, so two messages with the same four values but different
    // unknown bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_activity, o.user_activity)
        && Internal.equals(activity_confidence, o.activity_confidence)
        && Internal.equals(activity_age, o.activity_age)
        && Internal.equals(gls_state, o.gls_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A result
    // that happens to be 0 is therefore recomputed on each call. Absent fields contribute 0 before
    // the next multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_activity != null ? user_activity.hashCode() : 0);
      result = result * 37 + (activity_confidence != null ? activity_confidence.hashCode() : 0);
      result = result * 37 + (activity_age != null ? activity_age.hashCode() : 0);
      result = result * 37 + (gls_state != null ? gls_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_activity != null) builder.append(", user_activity=").append(user_activity);
    if (activity_confidence != null) builder.append(", activity_confidence=").append(activity_confidence);
    if (activity_age != null) builder.append(", activity_age=").append(activity_age);
    if (gls_state != null) builder.append(", gls_state=").append(gls_state);
    // Each present field was appended with a leading ", ", and replace swaps those first two
    // characters for the prefix. With only gls_state set, ", gls_state=X" becomes
    // "Activity{gls_state=X}". With no field set, replace on the empty builder gives "Activity{}".
    return builder.replace(0, 2, "Activity{").append('}').toString();
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Activity, Builder> {
    public Int32Value user_activity;

    public Int32Value activity_confidence;

    public StringValue activity_age;

    public Int32Value gls_state;

    public Builder() {
    }

    /**
     * int32
     */
    public Builder user_activity(Int32Value user_activity) {
      this.user_activity = user_activity;
      return this;
    }

    /**
     * int32
     */
    public Builder activity_confidence(Int32Value activity_confidence) {
      this.activity_confidence = activity_confidence;
      return this;
    }

    /**
     * string
     */
    public Builder activity_age(StringValue activity_age) {
      this.activity_age = activity_age;
      return this;
    }

    /**
     * int32
     */
    public Builder gls_state(Int32Value gls_state) {
      this.gls_state = gls_state;
      return this;
    }

    @Override
    public Activity build() {
      // Collects the unknown fields added by decode or newBuilder into the new message.
      return new Activity(user_activity, activity_confidence, activity_age, gls_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Activity extends ProtoAdapter<Activity> {
    ProtoAdapter_Activity() {
      // Length-delimited because an embedded message is written as a length prefix followed by its
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Activity.class);
    }

    @Override
    public int encodedSize(Activity value) {
      // Must match what encode writes, byte for byte. Each non-null field counts its tag plus its
      // payload, and the raw unknown-field bytes are added at the end.
      return (value.user_activity != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.user_activity) : 0)
          + (value.activity_confidence != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.activity_confidence) : 0)
          + (value.activity_age != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.activity_age) : 0)
          + (value.gls_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.gls_state) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Activity value) throws IOException {
      if (value.user_activity != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.user_activity);
      if (value.activity_confidence != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.activity_confidence);
      if (value.activity_age != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.activity_age);
      if (value.gls_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.gls_state);
      // Unknown fields go out verbatim after the known ones, restoring anything decode preserved.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Activity decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage after the loop, which closes this
      // nested message's bounds.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are exhausted.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_activity(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.activity_confidence(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.activity_age(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.gls_state(Int32Value.ADAPTER.decode(reader)); break;
          default: {
            // The wire type of the unread field picks a raw adapter that consumes it, so the
            // reader stays aligned on the next tag.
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
    public Activity redact(Activity value) {
      // Starts from a full copy, then replaces each present field with its redacted form; null
      // fields stay null.
      Builder builder = value.newBuilder();
      if (builder.user_activity != null) builder.user_activity = Int32Value.ADAPTER.redact(builder.user_activity);
      if (builder.activity_confidence != null) builder.activity_confidence = Int32Value.ADAPTER.redact(builder.activity_confidence);
      if (builder.activity_age != null) builder.activity_age = StringValue.ADAPTER.redact(builder.activity_age);
      if (builder.gls_state != null) builder.gls_state = Int32Value.ADAPTER.redact(builder.gls_state);
      // Unknown fields are discarded entirely, so a redacted message never carries them.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
