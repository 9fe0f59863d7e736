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
 * One answer of a survey: the question, the chosen answer and its label.
 */
public final class SurveyAnswers extends Message<SurveyAnswers, SurveyAnswers.Builder> {
  public static final ProtoAdapter<SurveyAnswers> ADAPTER = new ProtoAdapter_SurveyAnswers();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value answer_id;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue answer_label;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value question_id;

  public SurveyAnswers(Int32Value answer_id, StringValue answer_label, Int32Value question_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.answer_id = answer_id;
    this.answer_label = answer_label;
    this.question_id = question_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.answer_id = answer_id;
    builder.answer_label = answer_label;
    builder.question_id = question_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SurveyAnswers)) return false;
    SurveyAnswers o = (SurveyAnswers) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(answer_id, o.answer_id)
        && Internal.equals(answer_label, o.answer_label)
        && Internal.equals(question_id, o.question_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
      result = result * 37 + (answer_label != null ? answer_label.hashCode() : 0);
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (answer_id != null) builder.append(", answer_id=").append(answer_id);
    if (answer_label != null) builder.append(", answer_label=").append(answer_label);
    if (question_id != null) builder.append(", question_id=").append(question_id);
    return builder.replace(0, 2, "SurveyAnswers{").append('}').toString();
  }

  private static final class ProtoAdapter_SurveyAnswers extends ProtoAdapter<SurveyAnswers> {
    ProtoAdapter_SurveyAnswers() {
      super(FieldEncoding.LENGTH_DELIMITED, SurveyAnswers.class);
    }

    @Override
    public int encodedSize(SurveyAnswers value) {
      return 0
          + (value.answer_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.answer_id) : 0)
          + (value.answer_label != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.answer_label) : 0)
          + (value.question_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.question_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SurveyAnswers value) throws IOException {
      if (value.answer_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.answer_id);
      if (value.answer_label != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.answer_label);
      if (value.question_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.question_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SurveyAnswers decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.answer_id(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.answer_label(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.question_id(Int32Value.ADAPTER.decode(reader)); break;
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
    public SurveyAnswers redact(SurveyAnswers value) {
      Builder builder = value.newBuilder();
      if (builder.answer_id != null) builder.answer_id = Int32Value.ADAPTER.redact(builder.answer_id);
      if (builder.answer_label != null) builder.answer_label = StringValue.ADAPTER.redact(builder.answer_label);
      if (builder.question_id != null) builder.question_id = Int32Value.ADAPTER.redact(builder.question_id);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SurveyAnswers, Builder> {
    public Int32Value answer_id;

    public StringValue answer_label;

    public Int32Value question_id;

    public Builder() {
    }

    public Builder answer_id(Int32Value answer_id) {
      this.answer_id = answer_id;
      return this;
    }

    public Builder answer_label(StringValue answer_label) {
      this.answer_label = answer_label;
      return this;
    }

    public Builder question_id(Int32Value question_id) {
      this.question_id = question_id;
      return this;
    }

    @Override
    public SurveyAnswers build() {
      return new SurveyAnswers(answer_id, answer_label, question_id, super.buildUnknownFields());
    }
  }
}
