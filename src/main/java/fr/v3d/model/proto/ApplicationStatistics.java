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
 * Statistics of one application over a period (Kpi.applicationStatistics): volumes, durations, launches, throughputs and their percentiles.
 */
public final class ApplicationStatistics extends Message<ApplicationStatistics, ApplicationStatistics.Builder> {
  public static final ProtoAdapter<ApplicationStatistics> ADAPTER = new ProtoAdapter_ApplicationStatistics();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_duration_millis;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_statistics_package_name;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_statistics_application_name;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_statistics_application_version;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue application_statistics_free_field_info;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_download_volume;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_upload_volume;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_duration;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_total_volume;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_download_background;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_download_foreground;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_upload_background;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_upload_foreground;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value application_statistics_launches;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_total_use_duration;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> application_statistics_usage_percentiles;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_statistics_maximum_throughput_upload;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_statistics_maximum_throughput_download;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> application_statistics_throughput_percentiles_download;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> application_statistics_throughput_percentiles_upload;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_activity_time_download;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_activity_time_upload;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_statistics_average_throughput_download;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue application_statistics_average_throughput_upload;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_upload_screen_on;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value application_statistics_volume_download_screen_on;

  public ApplicationStatistics(Int64Value application_statistics_duration_millis, StringValue application_statistics_package_name, StringValue application_statistics_application_name, StringValue application_statistics_application_version, StringValue application_statistics_free_field_info, Int64Value application_statistics_download_volume, Int64Value application_statistics_upload_volume, Int64Value application_statistics_duration, Int64Value application_statistics_total_volume, Int64Value application_statistics_volume_download_background, Int64Value application_statistics_volume_download_foreground, Int64Value application_statistics_volume_upload_background, Int64Value application_statistics_volume_upload_foreground, Int32Value application_statistics_launches, Int64Value application_statistics_total_use_duration, List<Integer> application_statistics_usage_percentiles, FloatValue application_statistics_maximum_throughput_upload, FloatValue application_statistics_maximum_throughput_download, List<Integer> application_statistics_throughput_percentiles_download, List<Integer> application_statistics_throughput_percentiles_upload, Int64Value application_statistics_activity_time_download, Int64Value application_statistics_activity_time_upload, FloatValue application_statistics_average_throughput_download, FloatValue application_statistics_average_throughput_upload, Int64Value application_statistics_volume_upload_screen_on, Int64Value application_statistics_volume_download_screen_on, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.application_statistics_duration_millis = application_statistics_duration_millis;
    this.application_statistics_package_name = application_statistics_package_name;
    this.application_statistics_application_name = application_statistics_application_name;
    this.application_statistics_application_version = application_statistics_application_version;
    this.application_statistics_free_field_info = application_statistics_free_field_info;
    this.application_statistics_download_volume = application_statistics_download_volume;
    this.application_statistics_upload_volume = application_statistics_upload_volume;
    this.application_statistics_duration = application_statistics_duration;
    this.application_statistics_total_volume = application_statistics_total_volume;
    this.application_statistics_volume_download_background = application_statistics_volume_download_background;
    this.application_statistics_volume_download_foreground = application_statistics_volume_download_foreground;
    this.application_statistics_volume_upload_background = application_statistics_volume_upload_background;
    this.application_statistics_volume_upload_foreground = application_statistics_volume_upload_foreground;
    this.application_statistics_launches = application_statistics_launches;
    this.application_statistics_total_use_duration = application_statistics_total_use_duration;
    this.application_statistics_usage_percentiles = Internal.immutableCopyOf("application_statistics_usage_percentiles", application_statistics_usage_percentiles);
    this.application_statistics_maximum_throughput_upload = application_statistics_maximum_throughput_upload;
    this.application_statistics_maximum_throughput_download = application_statistics_maximum_throughput_download;
    this.application_statistics_throughput_percentiles_download = Internal.immutableCopyOf("application_statistics_throughput_percentiles_download", application_statistics_throughput_percentiles_download);
    this.application_statistics_throughput_percentiles_upload = Internal.immutableCopyOf("application_statistics_throughput_percentiles_upload", application_statistics_throughput_percentiles_upload);
    this.application_statistics_activity_time_download = application_statistics_activity_time_download;
    this.application_statistics_activity_time_upload = application_statistics_activity_time_upload;
    this.application_statistics_average_throughput_download = application_statistics_average_throughput_download;
    this.application_statistics_average_throughput_upload = application_statistics_average_throughput_upload;
    this.application_statistics_volume_upload_screen_on = application_statistics_volume_upload_screen_on;
    this.application_statistics_volume_download_screen_on = application_statistics_volume_download_screen_on;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.application_statistics_duration_millis = application_statistics_duration_millis;
    builder.application_statistics_package_name = application_statistics_package_name;
    builder.application_statistics_application_name = application_statistics_application_name;
    builder.application_statistics_application_version = application_statistics_application_version;
    builder.application_statistics_free_field_info = application_statistics_free_field_info;
    builder.application_statistics_download_volume = application_statistics_download_volume;
    builder.application_statistics_upload_volume = application_statistics_upload_volume;
    builder.application_statistics_duration = application_statistics_duration;
    builder.application_statistics_total_volume = application_statistics_total_volume;
    builder.application_statistics_volume_download_background = application_statistics_volume_download_background;
    builder.application_statistics_volume_download_foreground = application_statistics_volume_download_foreground;
    builder.application_statistics_volume_upload_background = application_statistics_volume_upload_background;
    builder.application_statistics_volume_upload_foreground = application_statistics_volume_upload_foreground;
    builder.application_statistics_launches = application_statistics_launches;
    builder.application_statistics_total_use_duration = application_statistics_total_use_duration;
    builder.application_statistics_usage_percentiles = Internal.copyOf("application_statistics_usage_percentiles", application_statistics_usage_percentiles);
    builder.application_statistics_maximum_throughput_upload = application_statistics_maximum_throughput_upload;
    builder.application_statistics_maximum_throughput_download = application_statistics_maximum_throughput_download;
    builder.application_statistics_throughput_percentiles_download = Internal.copyOf("application_statistics_throughput_percentiles_download", application_statistics_throughput_percentiles_download);
    builder.application_statistics_throughput_percentiles_upload = Internal.copyOf("application_statistics_throughput_percentiles_upload", application_statistics_throughput_percentiles_upload);
    builder.application_statistics_activity_time_download = application_statistics_activity_time_download;
    builder.application_statistics_activity_time_upload = application_statistics_activity_time_upload;
    builder.application_statistics_average_throughput_download = application_statistics_average_throughput_download;
    builder.application_statistics_average_throughput_upload = application_statistics_average_throughput_upload;
    builder.application_statistics_volume_upload_screen_on = application_statistics_volume_upload_screen_on;
    builder.application_statistics_volume_download_screen_on = application_statistics_volume_download_screen_on;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ApplicationStatistics)) return false;
    ApplicationStatistics o = (ApplicationStatistics) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(application_statistics_duration_millis, o.application_statistics_duration_millis)
        && Internal.equals(application_statistics_package_name, o.application_statistics_package_name)
        && Internal.equals(application_statistics_application_name, o.application_statistics_application_name)
        && Internal.equals(application_statistics_application_version, o.application_statistics_application_version)
        && Internal.equals(application_statistics_free_field_info, o.application_statistics_free_field_info)
        && Internal.equals(application_statistics_download_volume, o.application_statistics_download_volume)
        && Internal.equals(application_statistics_upload_volume, o.application_statistics_upload_volume)
        && Internal.equals(application_statistics_duration, o.application_statistics_duration)
        && Internal.equals(application_statistics_total_volume, o.application_statistics_total_volume)
        && Internal.equals(application_statistics_volume_download_background, o.application_statistics_volume_download_background)
        && Internal.equals(application_statistics_volume_download_foreground, o.application_statistics_volume_download_foreground)
        && Internal.equals(application_statistics_volume_upload_background, o.application_statistics_volume_upload_background)
        && Internal.equals(application_statistics_volume_upload_foreground, o.application_statistics_volume_upload_foreground)
        && Internal.equals(application_statistics_launches, o.application_statistics_launches)
        && Internal.equals(application_statistics_total_use_duration, o.application_statistics_total_use_duration)
        && application_statistics_usage_percentiles.equals(o.application_statistics_usage_percentiles)
        && Internal.equals(application_statistics_maximum_throughput_upload, o.application_statistics_maximum_throughput_upload)
        && Internal.equals(application_statistics_maximum_throughput_download, o.application_statistics_maximum_throughput_download)
        && application_statistics_throughput_percentiles_download.equals(o.application_statistics_throughput_percentiles_download)
        && application_statistics_throughput_percentiles_upload.equals(o.application_statistics_throughput_percentiles_upload)
        && Internal.equals(application_statistics_activity_time_download, o.application_statistics_activity_time_download)
        && Internal.equals(application_statistics_activity_time_upload, o.application_statistics_activity_time_upload)
        && Internal.equals(application_statistics_average_throughput_download, o.application_statistics_average_throughput_download)
        && Internal.equals(application_statistics_average_throughput_upload, o.application_statistics_average_throughput_upload)
        && Internal.equals(application_statistics_volume_upload_screen_on, o.application_statistics_volume_upload_screen_on)
        && Internal.equals(application_statistics_volume_download_screen_on, o.application_statistics_volume_download_screen_on);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (application_statistics_duration_millis != null ? application_statistics_duration_millis.hashCode() : 0);
      result = result * 37 + (application_statistics_package_name != null ? application_statistics_package_name.hashCode() : 0);
      result = result * 37 + (application_statistics_application_name != null ? application_statistics_application_name.hashCode() : 0);
      result = result * 37 + (application_statistics_application_version != null ? application_statistics_application_version.hashCode() : 0);
      result = result * 37 + (application_statistics_free_field_info != null ? application_statistics_free_field_info.hashCode() : 0);
      result = result * 37 + (application_statistics_download_volume != null ? application_statistics_download_volume.hashCode() : 0);
      result = result * 37 + (application_statistics_upload_volume != null ? application_statistics_upload_volume.hashCode() : 0);
      result = result * 37 + (application_statistics_duration != null ? application_statistics_duration.hashCode() : 0);
      result = result * 37 + (application_statistics_total_volume != null ? application_statistics_total_volume.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_download_background != null ? application_statistics_volume_download_background.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_download_foreground != null ? application_statistics_volume_download_foreground.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_upload_background != null ? application_statistics_volume_upload_background.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_upload_foreground != null ? application_statistics_volume_upload_foreground.hashCode() : 0);
      result = result * 37 + (application_statistics_launches != null ? application_statistics_launches.hashCode() : 0);
      result = result * 37 + (application_statistics_total_use_duration != null ? application_statistics_total_use_duration.hashCode() : 0);
      result = result * 37 + application_statistics_usage_percentiles.hashCode();
      result = result * 37 + (application_statistics_maximum_throughput_upload != null ? application_statistics_maximum_throughput_upload.hashCode() : 0);
      result = result * 37 + (application_statistics_maximum_throughput_download != null ? application_statistics_maximum_throughput_download.hashCode() : 0);
      result = result * 37 + application_statistics_throughput_percentiles_download.hashCode();
      result = result * 37 + application_statistics_throughput_percentiles_upload.hashCode();
      result = result * 37 + (application_statistics_activity_time_download != null ? application_statistics_activity_time_download.hashCode() : 0);
      result = result * 37 + (application_statistics_activity_time_upload != null ? application_statistics_activity_time_upload.hashCode() : 0);
      result = result * 37 + (application_statistics_average_throughput_download != null ? application_statistics_average_throughput_download.hashCode() : 0);
      result = result * 37 + (application_statistics_average_throughput_upload != null ? application_statistics_average_throughput_upload.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_upload_screen_on != null ? application_statistics_volume_upload_screen_on.hashCode() : 0);
      result = result * 37 + (application_statistics_volume_download_screen_on != null ? application_statistics_volume_download_screen_on.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (application_statistics_duration_millis != null) builder.append(", application_statistics_duration_millis=").append(application_statistics_duration_millis);
    if (application_statistics_package_name != null) builder.append(", application_statistics_package_name=").append(application_statistics_package_name);
    if (application_statistics_application_name != null) builder.append(", application_statistics_application_name=").append(application_statistics_application_name);
    if (application_statistics_application_version != null) builder.append(", application_statistics_application_version=").append(application_statistics_application_version);
    if (application_statistics_free_field_info != null) builder.append(", application_statistics_free_field_info=").append(application_statistics_free_field_info);
    if (application_statistics_download_volume != null) builder.append(", application_statistics_download_volume=").append(application_statistics_download_volume);
    if (application_statistics_upload_volume != null) builder.append(", application_statistics_upload_volume=").append(application_statistics_upload_volume);
    if (application_statistics_duration != null) builder.append(", application_statistics_duration=").append(application_statistics_duration);
    if (application_statistics_total_volume != null) builder.append(", application_statistics_total_volume=").append(application_statistics_total_volume);
    if (application_statistics_volume_download_background != null) builder.append(", application_statistics_volume_download_background=").append(application_statistics_volume_download_background);
    if (application_statistics_volume_download_foreground != null) builder.append(", application_statistics_volume_download_foreground=").append(application_statistics_volume_download_foreground);
    if (application_statistics_volume_upload_background != null) builder.append(", application_statistics_volume_upload_background=").append(application_statistics_volume_upload_background);
    if (application_statistics_volume_upload_foreground != null) builder.append(", application_statistics_volume_upload_foreground=").append(application_statistics_volume_upload_foreground);
    if (application_statistics_launches != null) builder.append(", application_statistics_launches=").append(application_statistics_launches);
    if (application_statistics_total_use_duration != null) builder.append(", application_statistics_total_use_duration=").append(application_statistics_total_use_duration);
    if (!application_statistics_usage_percentiles.isEmpty()) builder.append(", application_statistics_usage_percentiles=").append(application_statistics_usage_percentiles);
    if (application_statistics_maximum_throughput_upload != null) builder.append(", application_statistics_maximum_throughput_upload=").append(application_statistics_maximum_throughput_upload);
    if (application_statistics_maximum_throughput_download != null) builder.append(", application_statistics_maximum_throughput_download=").append(application_statistics_maximum_throughput_download);
    if (!application_statistics_throughput_percentiles_download.isEmpty()) builder.append(", application_statistics_throughput_percentiles_download=").append(application_statistics_throughput_percentiles_download);
    if (!application_statistics_throughput_percentiles_upload.isEmpty()) builder.append(", application_statistics_throughput_percentiles_upload=").append(application_statistics_throughput_percentiles_upload);
    if (application_statistics_activity_time_download != null) builder.append(", application_statistics_activity_time_download=").append(application_statistics_activity_time_download);
    if (application_statistics_activity_time_upload != null) builder.append(", application_statistics_activity_time_upload=").append(application_statistics_activity_time_upload);
    if (application_statistics_average_throughput_download != null) builder.append(", application_statistics_average_throughput_download=").append(application_statistics_average_throughput_download);
    if (application_statistics_average_throughput_upload != null) builder.append(", application_statistics_average_throughput_upload=").append(application_statistics_average_throughput_upload);
    if (application_statistics_volume_upload_screen_on != null) builder.append(", application_statistics_volume_upload_screen_on=").append(application_statistics_volume_upload_screen_on);
    if (application_statistics_volume_download_screen_on != null) builder.append(", application_statistics_volume_download_screen_on=").append(application_statistics_volume_download_screen_on);
    return builder.replace(0, 2, "ApplicationStatistics{").append('}').toString();
  }

  private static final class ProtoAdapter_ApplicationStatistics extends ProtoAdapter<ApplicationStatistics> {
    ProtoAdapter_ApplicationStatistics() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplicationStatistics.class);
    }

    @Override
    public int encodedSize(ApplicationStatistics value) {
      return 0
          + (value.application_statistics_duration_millis != null ? Int64Value.ADAPTER.encodedSizeWithTag(1, value.application_statistics_duration_millis) : 0)
          + (value.application_statistics_package_name != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.application_statistics_package_name) : 0)
          + (value.application_statistics_application_name != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.application_statistics_application_name) : 0)
          + (value.application_statistics_application_version != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.application_statistics_application_version) : 0)
          + (value.application_statistics_free_field_info != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.application_statistics_free_field_info) : 0)
          + (value.application_statistics_download_volume != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.application_statistics_download_volume) : 0)
          + (value.application_statistics_upload_volume != null ? Int64Value.ADAPTER.encodedSizeWithTag(7, value.application_statistics_upload_volume) : 0)
          + (value.application_statistics_duration != null ? Int64Value.ADAPTER.encodedSizeWithTag(8, value.application_statistics_duration) : 0)
          + (value.application_statistics_total_volume != null ? Int64Value.ADAPTER.encodedSizeWithTag(9, value.application_statistics_total_volume) : 0)
          + (value.application_statistics_volume_download_background != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.application_statistics_volume_download_background) : 0)
          + (value.application_statistics_volume_download_foreground != null ? Int64Value.ADAPTER.encodedSizeWithTag(11, value.application_statistics_volume_download_foreground) : 0)
          + (value.application_statistics_volume_upload_background != null ? Int64Value.ADAPTER.encodedSizeWithTag(12, value.application_statistics_volume_upload_background) : 0)
          + (value.application_statistics_volume_upload_foreground != null ? Int64Value.ADAPTER.encodedSizeWithTag(13, value.application_statistics_volume_upload_foreground) : 0)
          + (value.application_statistics_launches != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.application_statistics_launches) : 0)
          + (value.application_statistics_total_use_duration != null ? Int64Value.ADAPTER.encodedSizeWithTag(15, value.application_statistics_total_use_duration) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(16, value.application_statistics_usage_percentiles)
          + (value.application_statistics_maximum_throughput_upload != null ? FloatValue.ADAPTER.encodedSizeWithTag(17, value.application_statistics_maximum_throughput_upload) : 0)
          + (value.application_statistics_maximum_throughput_download != null ? FloatValue.ADAPTER.encodedSizeWithTag(18, value.application_statistics_maximum_throughput_download) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(19, value.application_statistics_throughput_percentiles_download)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(20, value.application_statistics_throughput_percentiles_upload)
          + (value.application_statistics_activity_time_download != null ? Int64Value.ADAPTER.encodedSizeWithTag(21, value.application_statistics_activity_time_download) : 0)
          + (value.application_statistics_activity_time_upload != null ? Int64Value.ADAPTER.encodedSizeWithTag(22, value.application_statistics_activity_time_upload) : 0)
          + (value.application_statistics_average_throughput_download != null ? FloatValue.ADAPTER.encodedSizeWithTag(23, value.application_statistics_average_throughput_download) : 0)
          + (value.application_statistics_average_throughput_upload != null ? FloatValue.ADAPTER.encodedSizeWithTag(24, value.application_statistics_average_throughput_upload) : 0)
          + (value.application_statistics_volume_upload_screen_on != null ? Int64Value.ADAPTER.encodedSizeWithTag(25, value.application_statistics_volume_upload_screen_on) : 0)
          + (value.application_statistics_volume_download_screen_on != null ? Int64Value.ADAPTER.encodedSizeWithTag(26, value.application_statistics_volume_download_screen_on) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplicationStatistics value) throws IOException {
      if (value.application_statistics_duration_millis != null) Int64Value.ADAPTER.encodeWithTag(writer, 1, value.application_statistics_duration_millis);
      if (value.application_statistics_package_name != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.application_statistics_package_name);
      if (value.application_statistics_application_name != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.application_statistics_application_name);
      if (value.application_statistics_application_version != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.application_statistics_application_version);
      if (value.application_statistics_free_field_info != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.application_statistics_free_field_info);
      if (value.application_statistics_download_volume != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.application_statistics_download_volume);
      if (value.application_statistics_upload_volume != null) Int64Value.ADAPTER.encodeWithTag(writer, 7, value.application_statistics_upload_volume);
      if (value.application_statistics_duration != null) Int64Value.ADAPTER.encodeWithTag(writer, 8, value.application_statistics_duration);
      if (value.application_statistics_total_volume != null) Int64Value.ADAPTER.encodeWithTag(writer, 9, value.application_statistics_total_volume);
      if (value.application_statistics_volume_download_background != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.application_statistics_volume_download_background);
      if (value.application_statistics_volume_download_foreground != null) Int64Value.ADAPTER.encodeWithTag(writer, 11, value.application_statistics_volume_download_foreground);
      if (value.application_statistics_volume_upload_background != null) Int64Value.ADAPTER.encodeWithTag(writer, 12, value.application_statistics_volume_upload_background);
      if (value.application_statistics_volume_upload_foreground != null) Int64Value.ADAPTER.encodeWithTag(writer, 13, value.application_statistics_volume_upload_foreground);
      if (value.application_statistics_launches != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.application_statistics_launches);
      if (value.application_statistics_total_use_duration != null) Int64Value.ADAPTER.encodeWithTag(writer, 15, value.application_statistics_total_use_duration);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 16, value.application_statistics_usage_percentiles);
      if (value.application_statistics_maximum_throughput_upload != null) FloatValue.ADAPTER.encodeWithTag(writer, 17, value.application_statistics_maximum_throughput_upload);
      if (value.application_statistics_maximum_throughput_download != null) FloatValue.ADAPTER.encodeWithTag(writer, 18, value.application_statistics_maximum_throughput_download);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 19, value.application_statistics_throughput_percentiles_download);
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 20, value.application_statistics_throughput_percentiles_upload);
      if (value.application_statistics_activity_time_download != null) Int64Value.ADAPTER.encodeWithTag(writer, 21, value.application_statistics_activity_time_download);
      if (value.application_statistics_activity_time_upload != null) Int64Value.ADAPTER.encodeWithTag(writer, 22, value.application_statistics_activity_time_upload);
      if (value.application_statistics_average_throughput_download != null) FloatValue.ADAPTER.encodeWithTag(writer, 23, value.application_statistics_average_throughput_download);
      if (value.application_statistics_average_throughput_upload != null) FloatValue.ADAPTER.encodeWithTag(writer, 24, value.application_statistics_average_throughput_upload);
      if (value.application_statistics_volume_upload_screen_on != null) Int64Value.ADAPTER.encodeWithTag(writer, 25, value.application_statistics_volume_upload_screen_on);
      if (value.application_statistics_volume_download_screen_on != null) Int64Value.ADAPTER.encodeWithTag(writer, 26, value.application_statistics_volume_download_screen_on);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplicationStatistics decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.application_statistics_duration_millis(Int64Value.ADAPTER.decode(reader)); break;
          case 2: builder.application_statistics_package_name(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.application_statistics_application_name(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.application_statistics_application_version(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.application_statistics_free_field_info(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.application_statistics_download_volume(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.application_statistics_upload_volume(Int64Value.ADAPTER.decode(reader)); break;
          case 8: builder.application_statistics_duration(Int64Value.ADAPTER.decode(reader)); break;
          case 9: builder.application_statistics_total_volume(Int64Value.ADAPTER.decode(reader)); break;
          case 10: builder.application_statistics_volume_download_background(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.application_statistics_volume_download_foreground(Int64Value.ADAPTER.decode(reader)); break;
          case 12: builder.application_statistics_volume_upload_background(Int64Value.ADAPTER.decode(reader)); break;
          case 13: builder.application_statistics_volume_upload_foreground(Int64Value.ADAPTER.decode(reader)); break;
          case 14: builder.application_statistics_launches(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.application_statistics_total_use_duration(Int64Value.ADAPTER.decode(reader)); break;
          case 16: builder.application_statistics_usage_percentiles.add(ProtoAdapter.INT32.decode(reader)); break;
          case 17: builder.application_statistics_maximum_throughput_upload(FloatValue.ADAPTER.decode(reader)); break;
          case 18: builder.application_statistics_maximum_throughput_download(FloatValue.ADAPTER.decode(reader)); break;
          case 19: builder.application_statistics_throughput_percentiles_download.add(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.application_statistics_throughput_percentiles_upload.add(ProtoAdapter.INT32.decode(reader)); break;
          case 21: builder.application_statistics_activity_time_download(Int64Value.ADAPTER.decode(reader)); break;
          case 22: builder.application_statistics_activity_time_upload(Int64Value.ADAPTER.decode(reader)); break;
          case 23: builder.application_statistics_average_throughput_download(FloatValue.ADAPTER.decode(reader)); break;
          case 24: builder.application_statistics_average_throughput_upload(FloatValue.ADAPTER.decode(reader)); break;
          case 25: builder.application_statistics_volume_upload_screen_on(Int64Value.ADAPTER.decode(reader)); break;
          case 26: builder.application_statistics_volume_download_screen_on(Int64Value.ADAPTER.decode(reader)); break;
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
    public ApplicationStatistics redact(ApplicationStatistics value) {
      Builder builder = value.newBuilder();
      if (builder.application_statistics_duration_millis != null) builder.application_statistics_duration_millis = Int64Value.ADAPTER.redact(builder.application_statistics_duration_millis);
      if (builder.application_statistics_package_name != null) builder.application_statistics_package_name = StringValue.ADAPTER.redact(builder.application_statistics_package_name);
      if (builder.application_statistics_application_name != null) builder.application_statistics_application_name = StringValue.ADAPTER.redact(builder.application_statistics_application_name);
      if (builder.application_statistics_application_version != null) builder.application_statistics_application_version = StringValue.ADAPTER.redact(builder.application_statistics_application_version);
      if (builder.application_statistics_free_field_info != null) builder.application_statistics_free_field_info = StringValue.ADAPTER.redact(builder.application_statistics_free_field_info);
      if (builder.application_statistics_download_volume != null) builder.application_statistics_download_volume = Int64Value.ADAPTER.redact(builder.application_statistics_download_volume);
      if (builder.application_statistics_upload_volume != null) builder.application_statistics_upload_volume = Int64Value.ADAPTER.redact(builder.application_statistics_upload_volume);
      if (builder.application_statistics_duration != null) builder.application_statistics_duration = Int64Value.ADAPTER.redact(builder.application_statistics_duration);
      if (builder.application_statistics_total_volume != null) builder.application_statistics_total_volume = Int64Value.ADAPTER.redact(builder.application_statistics_total_volume);
      if (builder.application_statistics_volume_download_background != null) builder.application_statistics_volume_download_background = Int64Value.ADAPTER.redact(builder.application_statistics_volume_download_background);
      if (builder.application_statistics_volume_download_foreground != null) builder.application_statistics_volume_download_foreground = Int64Value.ADAPTER.redact(builder.application_statistics_volume_download_foreground);
      if (builder.application_statistics_volume_upload_background != null) builder.application_statistics_volume_upload_background = Int64Value.ADAPTER.redact(builder.application_statistics_volume_upload_background);
      if (builder.application_statistics_volume_upload_foreground != null) builder.application_statistics_volume_upload_foreground = Int64Value.ADAPTER.redact(builder.application_statistics_volume_upload_foreground);
      if (builder.application_statistics_launches != null) builder.application_statistics_launches = Int32Value.ADAPTER.redact(builder.application_statistics_launches);
      if (builder.application_statistics_total_use_duration != null) builder.application_statistics_total_use_duration = Int64Value.ADAPTER.redact(builder.application_statistics_total_use_duration);
      if (builder.application_statistics_maximum_throughput_upload != null) builder.application_statistics_maximum_throughput_upload = FloatValue.ADAPTER.redact(builder.application_statistics_maximum_throughput_upload);
      if (builder.application_statistics_maximum_throughput_download != null) builder.application_statistics_maximum_throughput_download = FloatValue.ADAPTER.redact(builder.application_statistics_maximum_throughput_download);
      if (builder.application_statistics_activity_time_download != null) builder.application_statistics_activity_time_download = Int64Value.ADAPTER.redact(builder.application_statistics_activity_time_download);
      if (builder.application_statistics_activity_time_upload != null) builder.application_statistics_activity_time_upload = Int64Value.ADAPTER.redact(builder.application_statistics_activity_time_upload);
      if (builder.application_statistics_average_throughput_download != null) builder.application_statistics_average_throughput_download = FloatValue.ADAPTER.redact(builder.application_statistics_average_throughput_download);
      if (builder.application_statistics_average_throughput_upload != null) builder.application_statistics_average_throughput_upload = FloatValue.ADAPTER.redact(builder.application_statistics_average_throughput_upload);
      if (builder.application_statistics_volume_upload_screen_on != null) builder.application_statistics_volume_upload_screen_on = Int64Value.ADAPTER.redact(builder.application_statistics_volume_upload_screen_on);
      if (builder.application_statistics_volume_download_screen_on != null) builder.application_statistics_volume_download_screen_on = Int64Value.ADAPTER.redact(builder.application_statistics_volume_download_screen_on);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ApplicationStatistics, Builder> {
    public Int64Value application_statistics_duration_millis;

    public StringValue application_statistics_package_name;

    public StringValue application_statistics_application_name;

    public StringValue application_statistics_application_version;

    public StringValue application_statistics_free_field_info;

    public Int64Value application_statistics_download_volume;

    public Int64Value application_statistics_upload_volume;

    public Int64Value application_statistics_duration;

    public Int64Value application_statistics_total_volume;

    public Int64Value application_statistics_volume_download_background;

    public Int64Value application_statistics_volume_download_foreground;

    public Int64Value application_statistics_volume_upload_background;

    public Int64Value application_statistics_volume_upload_foreground;

    public Int32Value application_statistics_launches;

    public Int64Value application_statistics_total_use_duration;

    public List<Integer> application_statistics_usage_percentiles;

    public FloatValue application_statistics_maximum_throughput_upload;

    public FloatValue application_statistics_maximum_throughput_download;

    public List<Integer> application_statistics_throughput_percentiles_download;

    public List<Integer> application_statistics_throughput_percentiles_upload;

    public Int64Value application_statistics_activity_time_download;

    public Int64Value application_statistics_activity_time_upload;

    public FloatValue application_statistics_average_throughput_download;

    public FloatValue application_statistics_average_throughput_upload;

    public Int64Value application_statistics_volume_upload_screen_on;

    public Int64Value application_statistics_volume_download_screen_on;

    public Builder() {
      application_statistics_usage_percentiles = Internal.newMutableList();
      application_statistics_throughput_percentiles_download = Internal.newMutableList();
      application_statistics_throughput_percentiles_upload = Internal.newMutableList();
    }

    public Builder application_statistics_duration_millis(Int64Value application_statistics_duration_millis) {
      this.application_statistics_duration_millis = application_statistics_duration_millis;
      return this;
    }

    public Builder application_statistics_package_name(StringValue application_statistics_package_name) {
      this.application_statistics_package_name = application_statistics_package_name;
      return this;
    }

    public Builder application_statistics_application_name(StringValue application_statistics_application_name) {
      this.application_statistics_application_name = application_statistics_application_name;
      return this;
    }

    public Builder application_statistics_application_version(StringValue application_statistics_application_version) {
      this.application_statistics_application_version = application_statistics_application_version;
      return this;
    }

    public Builder application_statistics_free_field_info(StringValue application_statistics_free_field_info) {
      this.application_statistics_free_field_info = application_statistics_free_field_info;
      return this;
    }

    public Builder application_statistics_download_volume(Int64Value application_statistics_download_volume) {
      this.application_statistics_download_volume = application_statistics_download_volume;
      return this;
    }

    public Builder application_statistics_upload_volume(Int64Value application_statistics_upload_volume) {
      this.application_statistics_upload_volume = application_statistics_upload_volume;
      return this;
    }

    public Builder application_statistics_duration(Int64Value application_statistics_duration) {
      this.application_statistics_duration = application_statistics_duration;
      return this;
    }

    public Builder application_statistics_total_volume(Int64Value application_statistics_total_volume) {
      this.application_statistics_total_volume = application_statistics_total_volume;
      return this;
    }

    public Builder application_statistics_volume_download_background(Int64Value application_statistics_volume_download_background) {
      this.application_statistics_volume_download_background = application_statistics_volume_download_background;
      return this;
    }

    public Builder application_statistics_volume_download_foreground(Int64Value application_statistics_volume_download_foreground) {
      this.application_statistics_volume_download_foreground = application_statistics_volume_download_foreground;
      return this;
    }

    public Builder application_statistics_volume_upload_background(Int64Value application_statistics_volume_upload_background) {
      this.application_statistics_volume_upload_background = application_statistics_volume_upload_background;
      return this;
    }

    public Builder application_statistics_volume_upload_foreground(Int64Value application_statistics_volume_upload_foreground) {
      this.application_statistics_volume_upload_foreground = application_statistics_volume_upload_foreground;
      return this;
    }

    public Builder application_statistics_launches(Int32Value application_statistics_launches) {
      this.application_statistics_launches = application_statistics_launches;
      return this;
    }

    public Builder application_statistics_total_use_duration(Int64Value application_statistics_total_use_duration) {
      this.application_statistics_total_use_duration = application_statistics_total_use_duration;
      return this;
    }

    public Builder application_statistics_usage_percentiles(List<Integer> application_statistics_usage_percentiles) {
      Internal.checkElementsNotNull(application_statistics_usage_percentiles);
      this.application_statistics_usage_percentiles = application_statistics_usage_percentiles;
      return this;
    }

    public Builder application_statistics_maximum_throughput_upload(FloatValue application_statistics_maximum_throughput_upload) {
      this.application_statistics_maximum_throughput_upload = application_statistics_maximum_throughput_upload;
      return this;
    }

    public Builder application_statistics_maximum_throughput_download(FloatValue application_statistics_maximum_throughput_download) {
      this.application_statistics_maximum_throughput_download = application_statistics_maximum_throughput_download;
      return this;
    }

    public Builder application_statistics_throughput_percentiles_download(List<Integer> application_statistics_throughput_percentiles_download) {
      Internal.checkElementsNotNull(application_statistics_throughput_percentiles_download);
      this.application_statistics_throughput_percentiles_download = application_statistics_throughput_percentiles_download;
      return this;
    }

    public Builder application_statistics_throughput_percentiles_upload(List<Integer> application_statistics_throughput_percentiles_upload) {
      Internal.checkElementsNotNull(application_statistics_throughput_percentiles_upload);
      this.application_statistics_throughput_percentiles_upload = application_statistics_throughput_percentiles_upload;
      return this;
    }

    public Builder application_statistics_activity_time_download(Int64Value application_statistics_activity_time_download) {
      this.application_statistics_activity_time_download = application_statistics_activity_time_download;
      return this;
    }

    public Builder application_statistics_activity_time_upload(Int64Value application_statistics_activity_time_upload) {
      this.application_statistics_activity_time_upload = application_statistics_activity_time_upload;
      return this;
    }

    public Builder application_statistics_average_throughput_download(FloatValue application_statistics_average_throughput_download) {
      this.application_statistics_average_throughput_download = application_statistics_average_throughput_download;
      return this;
    }

    public Builder application_statistics_average_throughput_upload(FloatValue application_statistics_average_throughput_upload) {
      this.application_statistics_average_throughput_upload = application_statistics_average_throughput_upload;
      return this;
    }

    public Builder application_statistics_volume_upload_screen_on(Int64Value application_statistics_volume_upload_screen_on) {
      this.application_statistics_volume_upload_screen_on = application_statistics_volume_upload_screen_on;
      return this;
    }

    public Builder application_statistics_volume_download_screen_on(Int64Value application_statistics_volume_download_screen_on) {
      this.application_statistics_volume_download_screen_on = application_statistics_volume_download_screen_on;
      return this;
    }

    @Override
    public ApplicationStatistics build() {
      return new ApplicationStatistics(application_statistics_duration_millis, application_statistics_package_name, application_statistics_application_name, application_statistics_application_version, application_statistics_free_field_info, application_statistics_download_volume, application_statistics_upload_volume, application_statistics_duration, application_statistics_total_volume, application_statistics_volume_download_background, application_statistics_volume_download_foreground, application_statistics_volume_upload_background, application_statistics_volume_upload_foreground, application_statistics_launches, application_statistics_total_use_duration, application_statistics_usage_percentiles, application_statistics_maximum_throughput_upload, application_statistics_maximum_throughput_download, application_statistics_throughput_percentiles_download, application_statistics_throughput_percentiles_upload, application_statistics_activity_time_download, application_statistics_activity_time_upload, application_statistics_average_throughput_download, application_statistics_average_throughput_upload, application_statistics_volume_upload_screen_on, application_statistics_volume_download_screen_on, super.buildUnknownFields());
    }
  }
}
