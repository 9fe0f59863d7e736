package fr.v3d.model.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A survey's answers, with the survey's id and the service it was asked for.
 */
public final class Survey extends Message<Survey, Survey.Builder> {
  public static final ProtoAdapter<Survey> ADAPTER = new ProtoAdapter_Survey();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.SurveyAnswers#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SurveyAnswers> survey_answers;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value survey_id;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue survey_service;

  public Survey(List<SurveyAnswers> survey_answers, Int32Value survey_id, StringValue survey_service, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.survey_answers = Internal.immutableCopyOf("survey_answers", survey_answers);
    this.survey_id = survey_id;
    this.survey_service = survey_service;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.survey_answers = Internal.copyOf("survey_answers", survey_answers);
    builder.survey_id = survey_id;
    builder.survey_service = survey_service;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Survey)) return false;
    Survey o = (Survey) other;
    return unknownFields().equals(o.unknownFields())
        && survey_answers.equals(o.survey_answers)
        && Internal.equals(survey_id, o.survey_id)
        && Internal.equals(survey_service, o.survey_service);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + survey_answers.hashCode();
      result = result * 37 + (survey_id != null ? survey_id.hashCode() : 0);
      result = result * 37 + (survey_service != null ? survey_service.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!survey_answers.isEmpty()) builder.append(", survey_answers=").append(survey_answers);
    if (survey_id != null) builder.append(", survey_id=").append(survey_id);
    if (survey_service != null) builder.append(", survey_service=").append(survey_service);
    return builder.replace(0, 2, "Survey{").append('}').toString();
  }

  private static final class ProtoAdapter_Survey extends ProtoAdapter<Survey> {
    ProtoAdapter_Survey() {
      super(FieldEncoding.LENGTH_DELIMITED, Survey.class);
    }

    @Override
    public int encodedSize(Survey value) {
      return 0
          + SurveyAnswers.ADAPTER.asRepeated().encodedSizeWithTag(1, value.survey_answers)
          + (value.survey_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.survey_id) : 0)
          + (value.survey_service != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.survey_service) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Survey value) throws IOException {
      SurveyAnswers.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.survey_answers);
      if (value.survey_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.survey_id);
      if (value.survey_service != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.survey_service);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Survey decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.survey_answers.add(SurveyAnswers.ADAPTER.decode(reader)); break;
          case 2: builder.survey_id(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.survey_service(StringValue.ADAPTER.decode(reader)); break;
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
    public Survey redact(Survey value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.survey_answers, SurveyAnswers.ADAPTER);
      if (builder.survey_id != null) builder.survey_id = Int32Value.ADAPTER.redact(builder.survey_id);
      if (builder.survey_service != null) builder.survey_service = StringValue.ADAPTER.redact(builder.survey_service);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Survey, Builder> {
    public List<SurveyAnswers> survey_answers;

    public Int32Value survey_id;

    public StringValue survey_service;

    public Builder() {
      survey_answers = Internal.newMutableList();
    }

    public Builder survey_answers(List<SurveyAnswers> survey_answers) {
      Internal.checkElementsNotNull(survey_answers);
      this.survey_answers = survey_answers;
      return this;
    }

    public Builder survey_id(Int32Value survey_id) {
      this.survey_id = survey_id;
      return this;
    }

    public Builder survey_service(StringValue survey_service) {
      this.survey_service = survey_service;
      return this;
    }

    @Override
    public Survey build() {
      return new Survey(survey_answers, survey_id, survey_service, super.buildUnknownFields());
    }
  }
}
