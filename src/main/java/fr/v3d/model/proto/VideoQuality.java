/*
 * Holds six optional Int32Value fields, on tags 1 to 6, as an immutable Wire message, and keeps
 * any unrecognized wire fields as raw bytes. Builder collects values and build() creates the
 * message, while newBuilder() copies a message back into a Builder. The nested adapter encodes
 * each non-null field with its tag and then the unknown bytes. It decodes by looping over tags
 * into a Builder, and it redacts by passing each field through Int32Value's adapter. equals and
 * hashCode both include the unknown bytes, and the hash is cached in the inherited hashCode field.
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

public final class VideoQuality extends Message<VideoQuality, VideoQuality.Builder> {
  /**
   * Shared adapter for this type; each constructor hands it to the Message superclass, and other
   * code encodes or decodes through it.
   */
  public static final ProtoAdapter<VideoQuality> ADAPTER = new ProtoAdapter_VideoQuality();

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers here must stay the same as the ones used in encodedSize, encode and decode; a null
   * field counts as absent and is never written.
   */
  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_0;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_1;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_2;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_3;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_4;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value video_quality_percentile_5;

  public VideoQuality(Int32Value video_quality_percentile_0, Int32Value video_quality_percentile_1,
      Int32Value video_quality_percentile_2, Int32Value video_quality_percentile_3,
      Int32Value video_quality_percentile_4, Int32Value video_quality_percentile_5) {
    // Builds a message with ByteString.EMPTY as its unknown-field payload.
    this(video_quality_percentile_0, video_quality_percentile_1, video_quality_percentile_2, video_quality_percentile_3, video_quality_percentile_4, video_quality_percentile_5, ByteString.EMPTY);
  }

  /**
   * Stores the given references as they are, with no null checks, so any of the six may be null to
   * mean "not set"; unknownFields is re-emitted when the message is encoded.
   */
  public VideoQuality(Int32Value video_quality_percentile_0, Int32Value video_quality_percentile_1,
      Int32Value video_quality_percentile_2, Int32Value video_quality_percentile_3,
      Int32Value video_quality_percentile_4, Int32Value video_quality_percentile_5,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_quality_percentile_0 = video_quality_percentile_0;
    this.video_quality_percentile_1 = video_quality_percentile_1;
    this.video_quality_percentile_2 = video_quality_percentile_2;
    this.video_quality_percentile_3 = video_quality_percentile_3;
    this.video_quality_percentile_4 = video_quality_percentile_4;
    this.video_quality_percentile_5 = video_quality_percentile_5;
  }

  /**
   * Copies all six references and the unknown bytes, so calling build() on an unchanged builder
   * returns a message equal to this one.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_quality_percentile_0 = video_quality_percentile_0;
    builder.video_quality_percentile_1 = video_quality_percentile_1;
    builder.video_quality_percentile_2 = video_quality_percentile_2;
    builder.video_quality_percentile_3 = video_quality_percentile_3;
    builder.video_quality_percentile_4 = video_quality_percentile_4;
    builder.video_quality_percentile_5 = video_quality_percentile_5;
    // Without this step, fields this class does not recognize would be lost when a message goes
    // through a builder and is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoQuality)) return false;
    VideoQuality o = (VideoQuality) other;
    // The unknown bytes take part in equality, so two messages with the same six values but
    // different unknown fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_quality_percentile_0, o.video_quality_percentile_0)
        && Internal.equals(video_quality_percentile_1, o.video_quality_percentile_1)
        && Internal.equals(video_quality_percentile_2, o.video_quality_percentile_2)
        && Internal.equals(video_quality_percentile_3, o.video_quality_percentile_3)
        && Internal.equals(video_quality_percentile_4, o.video_quality_percentile_4)
        && Internal.equals(video_quality_percentile_5, o.video_quality_percentile_5);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, and 0 means "not computed yet"; if the computed
    // hash is itself 0, it is simply computed again on each call, which still gives the same
    // answer.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds the values with a multiplier of 37, and a null field adds 0; for example, with
      // unknown-bytes hash h, field 0 hash a and the other fields null, the result is (h*37 +
      // a)*37^5, wrapping on int overflow.
      result = result * 37 + (video_quality_percentile_0 != null ? video_quality_percentile_0.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_1 != null ? video_quality_percentile_1.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_2 != null ? video_quality_percentile_2.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_3 != null ? video_quality_percentile_3.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_4 != null ? video_quality_percentile_4.hashCode() : 0);
      result = result * 37 + (video_quality_percentile_5 != null ? video_quality_percentile_5.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " so the first separator can be replaced in
    // one step at the end.
    if (video_quality_percentile_0 != null) builder.append(", video_quality_percentile_0=").append(video_quality_percentile_0);
    if (video_quality_percentile_1 != null) builder.append(", video_quality_percentile_1=").append(video_quality_percentile_1);
    if (video_quality_percentile_2 != null) builder.append(", video_quality_percentile_2=").append(video_quality_percentile_2);
    if (video_quality_percentile_3 != null) builder.append(", video_quality_percentile_3=").append(video_quality_percentile_3);
    if (video_quality_percentile_4 != null) builder.append(", video_quality_percentile_4=").append(video_quality_percentile_4);
    if (video_quality_percentile_5 != null) builder.append(", video_quality_percentile_5=").append(video_quality_percentile_5);
    // Swaps the first two characters for the type name. With only field 2 set, ",
    // video_quality_percentile_2=X" becomes "VideoQuality{video_quality_percentile_2=X}". With no
    // fields set the buffer is empty, replace clamps its end to 0, and the result is
    // "VideoQuality{}".
    return builder.replace(0, 2, "VideoQuality{").append('}').toString();
  }

  /**
   * Mutable holder for the values: fields can be assigned directly or through the setters, and
   * each setter returns this so calls can be chained.
   */
  public static final class Builder extends Message.Builder<VideoQuality, Builder> {
    public Int32Value video_quality_percentile_0;

    public Int32Value video_quality_percentile_1;

    public Int32Value video_quality_percentile_2;

    public Int32Value video_quality_percentile_3;

    public Int32Value video_quality_percentile_4;

    public Int32Value video_quality_percentile_5;

    public Builder() {
    }

    public Builder video_quality_percentile_0(Int32Value video_quality_percentile_0) {
      this.video_quality_percentile_0 = video_quality_percentile_0;
      return this;
    }

    public Builder video_quality_percentile_1(Int32Value video_quality_percentile_1) {
      this.video_quality_percentile_1 = video_quality_percentile_1;
      return this;
    }

    public Builder video_quality_percentile_2(Int32Value video_quality_percentile_2) {
      this.video_quality_percentile_2 = video_quality_percentile_2;
      return this;
    }

    public Builder video_quality_percentile_3(Int32Value video_quality_percentile_3) {
      this.video_quality_percentile_3 = video_quality_percentile_3;
      return this;
    }

    public Builder video_quality_percentile_4(Int32Value video_quality_percentile_4) {
      this.video_quality_percentile_4 = video_quality_percentile_4;
      return this;
    }

    public Builder video_quality_percentile_5(Int32Value video_quality_percentile_5) {
      this.video_quality_percentile_5 = video_quality_percentile_5;
      return this;
    }

    @Override
    public VideoQuality build() {
      // super.buildUnknownFields() collects whatever was added through addUnknownField or
      // addUnknownFields, such as the copy made in newBuilder or the fields kept by decode.
      return new VideoQuality(video_quality_percentile_0, video_quality_percentile_1, video_quality_percentile_2, video_quality_percentile_3, video_quality_percentile_4, video_quality_percentile_5, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VideoQuality extends ProtoAdapter<VideoQuality> {
    ProtoAdapter_VideoQuality() {
      // LENGTH_DELIMITED means that, when this message is nested inside another, it is written as
      // a length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, VideoQuality.class);
    }

    @Override
    public int encodedSize(VideoQuality value) {
      // The total must equal the number of bytes encode writes: absent fields add 0 and the
      // unknown bytes add their raw length, because encode writes them unchanged.
      return (value.video_quality_percentile_0 != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.video_quality_percentile_0) : 0)
          + (value.video_quality_percentile_1 != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.video_quality_percentile_1) : 0)
          + (value.video_quality_percentile_2 != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.video_quality_percentile_2) : 0)
          + (value.video_quality_percentile_3 != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.video_quality_percentile_3) : 0)
          + (value.video_quality_percentile_4 != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.video_quality_percentile_4) : 0)
          + (value.video_quality_percentile_5 != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.video_quality_percentile_5) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoQuality value) throws IOException {
      // Fields are written in tag order from 1 to 6, and the unknown bytes come after them all.
      if (value.video_quality_percentile_0 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 1, value.video_quality_percentile_0);
      }
      if (value.video_quality_percentile_1 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 2, value.video_quality_percentile_1);
      }
      if (value.video_quality_percentile_2 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 3, value.video_quality_percentile_2);
      }
      if (value.video_quality_percentile_3 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 4, value.video_quality_percentile_3);
      }
      if (value.video_quality_percentile_4 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 5, value.video_quality_percentile_4);
      }
      if (value.video_quality_percentile_5 != null) {
        Int32Value.ADAPTER.encodeWithTag(writer, 6, value.video_quality_percentile_5);
      }
      // Writing the unknown bytes back unchanged lets fields this class does not know about
      // survive a decode followed by an encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoQuality decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessage; together the two calls keep
      // reading inside this message's bytes.
      long token = reader.beginMessage();
      // nextTag returns -1 when the message ends. If a tag repeats, the setter replaces the
      // earlier value, so the last occurrence is the one kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.video_quality_percentile_0(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 2: {
            builder.video_quality_percentile_1(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 3: {
            builder.video_quality_percentile_2(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 4: {
            builder.video_quality_percentile_3(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 5: {
            builder.video_quality_percentile_4(Int32Value.ADAPTER.decode(reader));
            break;
          }
          case 6: {
            builder.video_quality_percentile_5(Int32Value.ADAPTER.decode(reader));
            break;
          }
          default: {
            // For an unrecognized tag, the wire encoding is peeked and the matching raw adapter
            // reads the value. That value is stored on the builder so it is written out again on
            // re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // The builder is built only after endMessage has closed the message, so the unknown fields
      // gathered in the default branch are included.
      return builder.build();
    }

    @Override
    public VideoQuality redact(VideoQuality value) {
      // Starts from a full copy of the message, then replaces each present field with the result
      // of Int32Value.ADAPTER.redact; null fields stay null.
      Builder builder = value.newBuilder();
      if (builder.video_quality_percentile_0 != null) builder.video_quality_percentile_0 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_0);
      if (builder.video_quality_percentile_1 != null) builder.video_quality_percentile_1 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_1);
      if (builder.video_quality_percentile_2 != null) builder.video_quality_percentile_2 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_2);
      if (builder.video_quality_percentile_3 != null) builder.video_quality_percentile_3 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_3);
      if (builder.video_quality_percentile_4 != null) builder.video_quality_percentile_4 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_4);
      if (builder.video_quality_percentile_5 != null) builder.video_quality_percentile_5 = Int32Value.ADAPTER.redact(builder.video_quality_percentile_5);
      // Unknown fields are dropped, so the redacted message carries only the six known fields
      // after their own redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
