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
 * Usage of one application during an application KPI (Kpi.applicationUsage); percentiles are the 16 EQPercentile slots.
 */
public final class ApplicationUsage extends Message<ApplicationUsage, ApplicationUsage.Builder> {
  public static final ProtoAdapter<ApplicationUsage> ADAPTER = new ProtoAdapter_ApplicationUsage();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_app_package;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_app_name;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_app_version;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_activity_time_do;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_activity_time_up;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> application_percentile_dl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> application_percentile_ul;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_do_th;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_min_do_th;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_max_do_th;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_up_th;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_min_up_th;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_max_up_th;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_vol_do;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_vol_up;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_fg_time;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue application_foreground;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value application_terminaison_id;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value application_run_time;

  public ApplicationUsage(StringValue application_app_package, StringValue application_app_name, StringValue application_app_version, Int64Value application_activity_time_do, Int64Value application_activity_time_up, List<Integer> application_percentile_dl, List<Integer> application_percentile_ul, FloatValue application_do_th, FloatValue application_min_do_th, FloatValue application_max_do_th, FloatValue application_up_th, FloatValue application_min_up_th, FloatValue application_max_up_th, Int64Value application_vol_do, Int64Value application_vol_up, Int64Value application_fg_time, BoolValue application_foreground, Int32Value application_terminaison_id, Int32Value application_run_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.application_app_package = application_app_package;
    this.application_app_name = application_app_name;
    this.application_app_version = application_app_version;
    this.application_activity_time_do = application_activity_time_do;
    this.application_activity_time_up = application_activity_time_up;
    this.application_percentile_dl = Internal.immutableCopyOf("application_percentile_dl", application_percentile_dl);
    this.application_percentile_ul = Internal.immutableCopyOf("application_percentile_ul", application_percentile_ul);
    this.application_do_th = application_do_th;
    this.application_min_do_th = application_min_do_th;
    this.application_max_do_th = application_max_do_th;
    this.application_up_th = application_up_th;
    this.application_min_up_th = application_min_up_th;
    this.application_max_up_th = application_max_up_th;
    this.application_vol_do = application_vol_do;
    this.application_vol_up = application_vol_up;
    this.application_fg_time = application_fg_time;
    this.application_foreground = application_foreground;
    this.application_terminaison_id = application_terminaison_id;
    this.application_run_time = application_run_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.application_app_package = application_app_package;
    builder.application_app_name = application_app_name;
    builder.application_app_version = application_app_version;
    builder.application_activity_time_do = application_activity_time_do;
    builder.application_activity_time_up = application_activity_time_up;
    builder.application_percentile_dl = Internal.copyOf("application_percentile_dl", application_percentile_dl);
    builder.application_percentile_ul = Internal.copyOf("application_percentile_ul", application_percentile_ul);
    builder.application_do_th = application_do_th;
    builder.application_min_do_th = application_min_do_th;
    builder.application_max_do_th = application_max_do_th;
    builder.application_up_th = application_up_th;
    builder.application_min_up_th = application_min_up_th;
    builder.application_max_up_th = application_max_up_th;
    builder.application_vol_do = application_vol_do;
    builder.application_vol_up = application_vol_up;
    builder.application_fg_time = application_fg_time;
    builder.application_foreground = application_foreground;
    builder.application_terminaison_id = application_terminaison_id;
    builder.application_run_time = application_run_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplicationUsage)) return false;
    ApplicationUsage o = (ApplicationUsage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(application_app_package, o.application_app_package)
        && Internal.equals(application_app_name, o.application_app_name)
        && Internal.equals(application_app_version, o.application_app_version)
        && Internal.equals(application_activity_time_do, o.application_activity_time_do)
        && Internal.equals(application_activity_time_up, o.application_activity_time_up)
        && application_percentile_dl.equals(o.application_percentile_dl)
        && application_percentile_ul.equals(o.application_percentile_ul)
        && Internal.equals(application_do_th, o.application_do_th)
        && Internal.equals(application_min_do_th, o.application_min_do_th)
        && Internal.equals(application_max_do_th, o.application_max_do_th)
        && Internal.equals(application_up_th, o.application_up_th)
        && Internal.equals(application_min_up_th, o.application_min_up_th)
        && Internal.equals(application_max_up_th, o.application_max_up_th)
        && Internal.equals(application_vol_do, o.application_vol_do)
        && Internal.equals(application_vol_up, o.application_vol_up)
        && Internal.equals(application_fg_time, o.application_fg_time)
        && Internal.equals(application_foreground, o.application_foreground)
        && Internal.equals(application_terminaison_id, o.application_terminaison_id)
        && Internal.equals(application_run_time, o.application_run_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (application_app_package != null ? application_app_package.hashCode() : 0);
      result = result * 37 + (application_app_name != null ? application_app_name.hashCode() : 0);
      result = result * 37 + (application_app_version != null ? application_app_version.hashCode() : 0);
      result = result * 37 + (application_activity_time_do != null ? application_activity_time_do.hashCode() : 0);
      result = result * 37 + (application_activity_time_up != null ? application_activity_time_up.hashCode() : 0);
      result = result * 37 + application_percentile_dl.hashCode();
      result = result * 37 + application_percentile_ul.hashCode();
      result = result * 37 + (application_do_th != null ? application_do_th.hashCode() : 0);
      result = result * 37 + (application_min_do_th != null ? application_min_do_th.hashCode() : 0);
      result = result * 37 + (application_max_do_th != null ? application_max_do_th.hashCode() : 0);
      result = result * 37 + (application_up_th != null ? application_up_th.hashCode() : 0);
      result = result * 37 + (application_min_up_th != null ? application_min_up_th.hashCode() : 0);
      result = result * 37 + (application_max_up_th != null ? application_max_up_th.hashCode() : 0);
      result = result * 37 + (application_vol_do != null ? application_vol_do.hashCode() : 0);
      result = result * 37 + (application_vol_up != null ? application_vol_up.hashCode() : 0);
      result = result * 37 + (application_fg_time != null ? application_fg_time.hashCode() : 0);
      result = result * 37 + (application_foreground != null ? application_foreground.hashCode() : 0);
      result = result * 37 + (application_terminaison_id != null ? application_terminaison_id.hashCode() : 0);
      result = result * 37 + (application_run_time != null ? application_run_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (application_app_package != null) builder.append(", application_app_package=").append(application_app_package);
    if (application_app_name != null) builder.append(", application_app_name=").append(application_app_name);
    if (application_app_version != null) builder.append(", application_app_version=").append(application_app_version);
    if (application_activity_time_do != null) builder.append(", application_activity_time_do=").append(application_activity_time_do);
    if (application_activity_time_up != null) builder.append(", application_activity_time_up=").append(application_activity_time_up);
    if (!application_percentile_dl.isEmpty()) builder.append(", application_percentile_dl=").append(application_percentile_dl);
    if (!application_percentile_ul.isEmpty()) builder.append(", application_percentile_ul=").append(application_percentile_ul);
    if (application_do_th != null) builder.append(", application_do_th=").append(application_do_th);
    if (application_min_do_th != null) builder.append(", application_min_do_th=").append(application_min_do_th);
    if (application_max_do_th != null) builder.append(", application_max_do_th=").append(application_max_do_th);
    if (application_up_th != null) builder.append(", application_up_th=").append(application_up_th);
    if (application_min_up_th != null) builder.append(", application_min_up_th=").append(application_min_up_th);
    if (application_max_up_th != null) builder.append(", application_max_up_th=").append(application_max_up_th);
    if (application_vol_do != null) builder.append(", application_vol_do=").append(application_vol_do);
    if (application_vol_up != null) builder.append(", application_vol_up=").append(application_vol_up);
    if (application_fg_time != null) builder.append(", application_fg_time=").append(application_fg_time);
    if (application_foreground != null) builder.append(", application_foreground=").append(application_foreground);
    if (application_terminaison_id != null) builder.append(", application_terminaison_id=").append(application_terminaison_id);
    if (application_run_time != null) builder.append(", application_run_time=").append(application_run_time);
    return builder.replace(0, 2, "ApplicationUsage{").append('}').toString();
  }

  private static final class ProtoAdapter_ApplicationUsage extends ProtoAdapter<ApplicationUsage> {
    ProtoAdapter_ApplicationUsage() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplicationUsage.class);
    }

    @Override
    public int encodedSize(ApplicationUsage value) {
      return 0
          + (value.application_app_package != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.application_app_package) : 0)
          + (value.application_app_name != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.application_app_name) : 0)
          + (value.application_app_version != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.application_app_version) : 0)
          + (value.application_activity_time_do != null ? Int64Value.ADAPTER.encodedSizeWithTag(4, value.application_activity_time_do) : 0)
          + (value.application_activity_time_up != null ? Int64Value.ADAPTER.encodedSizeWithTag(5, value.application_activity_time_up) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(6, value.application_percentile_dl)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(7, value.application_percentile_ul)
          + (value.application_do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(8, value.application_do_th) : 0)
          + (value.application_min_do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(9, value.application_min_do_th) : 0)
          + (value.application_max_do_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(10, value.application_max_do_th) : 0)
          + (value.application_up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(11, value.application_up_th) : 0)
          + (value.application_min_up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(12, value.application_min_up_th) : 0)
          + (value.application_max_up_th != null ? FloatValue.ADAPTER.encodedSizeWithTag(13, value.application_max_up_th) : 0)
          + (value.application_vol_do != null ? Int64Value.ADAPTER.encodedSizeWithTag(14, value.application_vol_do) : 0)
          + (value.application_vol_up != null ? Int64Value.ADAPTER.encodedSizeWithTag(15, value.application_vol_up) : 0)
          + (value.application_fg_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(16, value.application_fg_time) : 0)
          + (value.application_foreground != null ? BoolValue.ADAPTER.encodedSizeWithTag(17, value.application_foreground) : 0)
          + (value.application_terminaison_id != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.application_terminaison_id) : 0)
          + (value.application_run_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.application_run_time) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplicationUsage value) throws IOException {
      if (value.application_app_package != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.application_app_package);
      if (value.application_app_name != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.application_app_name);
      if (value.application_app_version != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.application_app_version);
      if (value.application_activity_time_do != null) Int64Value.ADAPTER.encodeWithTag(writer, 4, value.application_activity_time_do);
      if (value.application_activity_time_up != null) Int64Value.ADAPTER.encodeWithTag(writer, 5, value.application_activity_time_up);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 6, value.application_percentile_dl);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 7, value.application_percentile_ul);
      if (value.application_do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 8, value.application_do_th);
      if (value.application_min_do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 9, value.application_min_do_th);
      if (value.application_max_do_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 10, value.application_max_do_th);
      if (value.application_up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 11, value.application_up_th);
      if (value.application_min_up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 12, value.application_min_up_th);
      if (value.application_max_up_th != null) FloatValue.ADAPTER.encodeWithTag(writer, 13, value.application_max_up_th);
      if (value.application_vol_do != null) Int64Value.ADAPTER.encodeWithTag(writer, 14, value.application_vol_do);
      if (value.application_vol_up != null) Int64Value.ADAPTER.encodeWithTag(writer, 15, value.application_vol_up);
      if (value.application_fg_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 16, value.application_fg_time);
      if (value.application_foreground != null) BoolValue.ADAPTER.encodeWithTag(writer, 17, value.application_foreground);
      if (value.application_terminaison_id != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.application_terminaison_id);
      if (value.application_run_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.application_run_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplicationUsage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.application_app_package(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.application_app_name(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.application_app_version(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.application_activity_time_do(Int64Value.ADAPTER.decode(reader)); break;
          case 5: builder.application_activity_time_up(Int64Value.ADAPTER.decode(reader)); break;
          case 6: builder.application_percentile_dl.add(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.application_percentile_ul.add(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.application_do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 9: builder.application_min_do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 10: builder.application_max_do_th(FloatValue.ADAPTER.decode(reader)); break;
          case 11: builder.application_up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 12: builder.application_min_up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 13: builder.application_max_up_th(FloatValue.ADAPTER.decode(reader)); break;
          case 14: builder.application_vol_do(Int64Value.ADAPTER.decode(reader)); break;
          case 15: builder.application_vol_up(Int64Value.ADAPTER.decode(reader)); break;
          case 16: builder.application_fg_time(Int64Value.ADAPTER.decode(reader)); break;
          case 17: builder.application_foreground(BoolValue.ADAPTER.decode(reader)); break;
          case 18: builder.application_terminaison_id(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.application_run_time(Int32Value.ADAPTER.decode(reader)); break;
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
    public ApplicationUsage redact(ApplicationUsage value) {
      Builder builder = value.newBuilder();
      if (builder.application_app_package != null) builder.application_app_package = StringValue.ADAPTER.redact(builder.application_app_package);
      if (builder.application_app_name != null) builder.application_app_name = StringValue.ADAPTER.redact(builder.application_app_name);
      if (builder.application_app_version != null) builder.application_app_version = StringValue.ADAPTER.redact(builder.application_app_version);
      if (builder.application_activity_time_do != null) builder.application_activity_time_do = Int64Value.ADAPTER.redact(builder.application_activity_time_do);
      if (builder.application_activity_time_up != null) builder.application_activity_time_up = Int64Value.ADAPTER.redact(builder.application_activity_time_up);
      if (builder.application_do_th != null) builder.application_do_th = FloatValue.ADAPTER.redact(builder.application_do_th);
      if (builder.application_min_do_th != null) builder.application_min_do_th = FloatValue.ADAPTER.redact(builder.application_min_do_th);
      if (builder.application_max_do_th != null) builder.application_max_do_th = FloatValue.ADAPTER.redact(builder.application_max_do_th);
      if (builder.application_up_th != null) builder.application_up_th = FloatValue.ADAPTER.redact(builder.application_up_th);
      if (builder.application_min_up_th != null) builder.application_min_up_th = FloatValue.ADAPTER.redact(builder.application_min_up_th);
      if (builder.application_max_up_th != null) builder.application_max_up_th = FloatValue.ADAPTER.redact(builder.application_max_up_th);
      if (builder.application_vol_do != null) builder.application_vol_do = Int64Value.ADAPTER.redact(builder.application_vol_do);
      if (builder.application_vol_up != null) builder.application_vol_up = Int64Value.ADAPTER.redact(builder.application_vol_up);
      if (builder.application_fg_time != null) builder.application_fg_time = Int64Value.ADAPTER.redact(builder.application_fg_time);
      if (builder.application_foreground != null) builder.application_foreground = BoolValue.ADAPTER.redact(builder.application_foreground);
      if (builder.application_terminaison_id != null) builder.application_terminaison_id = Int32Value.ADAPTER.redact(builder.application_terminaison_id);
      if (builder.application_run_time != null) builder.application_run_time = Int32Value.ADAPTER.redact(builder.application_run_time);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ApplicationUsage, Builder> {
    public StringValue application_app_package;

    public StringValue application_app_name;

    public StringValue application_app_version;

    public Int64Value application_activity_time_do;

    public Int64Value application_activity_time_up;

    public List<Integer> application_percentile_dl;

    public List<Integer> application_percentile_ul;

    public FloatValue application_do_th;

    public FloatValue application_min_do_th;

    public FloatValue application_max_do_th;

    public FloatValue application_up_th;

    public FloatValue application_min_up_th;

    public FloatValue application_max_up_th;

    public Int64Value application_vol_do;

    public Int64Value application_vol_up;

    public Int64Value application_fg_time;

    public BoolValue application_foreground;

    public Int32Value application_terminaison_id;

    public Int32Value application_run_time;

    public Builder() {
      application_percentile_dl = Internal.newMutableList();
      application_percentile_ul = Internal.newMutableList();
    }

    public Builder application_app_package(StringValue application_app_package) {
      this.application_app_package = application_app_package;
      return this;
    }

    public Builder application_app_name(StringValue application_app_name) {
      this.application_app_name = application_app_name;
      return this;
    }

    public Builder application_app_version(StringValue application_app_version) {
      this.application_app_version = application_app_version;
      return this;
    }

    public Builder application_activity_time_do(Int64Value application_activity_time_do) {
      this.application_activity_time_do = application_activity_time_do;
      return this;
    }

    public Builder application_activity_time_up(Int64Value application_activity_time_up) {
      this.application_activity_time_up = application_activity_time_up;
      return this;
    }

    public Builder application_percentile_dl(List<Integer> application_percentile_dl) {
      Internal.checkElementsNotNull(application_percentile_dl);
      this.application_percentile_dl = application_percentile_dl;
      return this;
    }

    public Builder application_percentile_ul(List<Integer> application_percentile_ul) {
      Internal.checkElementsNotNull(application_percentile_ul);
      this.application_percentile_ul = application_percentile_ul;
      return this;
    }

    public Builder application_do_th(FloatValue application_do_th) {
      this.application_do_th = application_do_th;
      return this;
    }

    public Builder application_min_do_th(FloatValue application_min_do_th) {
      this.application_min_do_th = application_min_do_th;
      return this;
    }

    public Builder application_max_do_th(FloatValue application_max_do_th) {
      this.application_max_do_th = application_max_do_th;
      return this;
    }

    public Builder application_up_th(FloatValue application_up_th) {
      this.application_up_th = application_up_th;
      return this;
    }

    public Builder application_min_up_th(FloatValue application_min_up_th) {
      this.application_min_up_th = application_min_up_th;
      return this;
    }

    public Builder application_max_up_th(FloatValue application_max_up_th) {
      this.application_max_up_th = application_max_up_th;
      return this;
    }

    public Builder application_vol_do(Int64Value application_vol_do) {
      this.application_vol_do = application_vol_do;
      return this;
    }

    public Builder application_vol_up(Int64Value application_vol_up) {
      this.application_vol_up = application_vol_up;
      return this;
    }

    public Builder application_fg_time(Int64Value application_fg_time) {
      this.application_fg_time = application_fg_time;
      return this;
    }

    public Builder application_foreground(BoolValue application_foreground) {
      this.application_foreground = application_foreground;
      return this;
    }

    public Builder application_terminaison_id(Int32Value application_terminaison_id) {
      this.application_terminaison_id = application_terminaison_id;
      return this;
    }

    public Builder application_run_time(Int32Value application_run_time) {
      this.application_run_time = application_run_time;
      return this;
    }

    @Override
    public ApplicationUsage build() {
      return new ApplicationUsage(application_app_package, application_app_name, application_app_version, application_activity_time_do, application_activity_time_up, application_percentile_dl, application_percentile_ul, application_do_th, application_min_do_th, application_max_do_th, application_up_th, application_min_up_th, application_max_up_th, application_vol_do, application_vol_up, application_fg_time, application_foreground, application_terminaison_id, application_run_time, super.buildUnknownFields());
    }
  }
}
