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
 * Boot of the agent (Kpi.boot): the best user technology, the boot cause (agreement event) and the device's description (EQDeviceKpiPart).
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

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_number_of_sim_slot;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_current_sim_count;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_manufacturer;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_model;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_os_version;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_dqa_version_name;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_dqa_type;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_sdk_version;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_imei;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_os_sdk_version;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_firmware;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_type_allocation_code;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_uid;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_dqa_version_code;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_radio_layer_version;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue device_internal_total_hdd_size;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue device_internal_free_hdd_space;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue device_relative_free_internal_hdd_space;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue device_application_name;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_application_provider;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value device_config_version;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_root;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_screen_height;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_screen_width;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_screen_density;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value device_opt_in;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value device_permissions;

  public Boot(Int32Value best_user_techno, StringValue boot_cause, Int32Value device_number_of_sim_slot, Int32Value device_current_sim_count, StringValue device_manufacturer, StringValue device_model, StringValue device_os_version, StringValue device_dqa_version_name, StringValue device_dqa_type, StringValue device_sdk_version, StringValue device_imei, Int32Value device_os_sdk_version, StringValue device_firmware, StringValue device_type_allocation_code, StringValue device_uid, Int32Value device_dqa_version_code, StringValue device_radio_layer_version, DoubleValue device_internal_total_hdd_size, DoubleValue device_internal_free_hdd_space, DoubleValue device_relative_free_internal_hdd_space, StringValue device_application_name, Int32Value device_application_provider, Int64Value device_config_version, Int32Value device_root, Int32Value device_screen_height, Int32Value device_screen_width, Int32Value device_screen_density, Int32Value device_opt_in, Int64Value device_permissions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.best_user_techno = best_user_techno;
    this.boot_cause = boot_cause;
    this.device_number_of_sim_slot = device_number_of_sim_slot;
    this.device_current_sim_count = device_current_sim_count;
    this.device_manufacturer = device_manufacturer;
    this.device_model = device_model;
    this.device_os_version = device_os_version;
    this.device_dqa_version_name = device_dqa_version_name;
    this.device_dqa_type = device_dqa_type;
    this.device_sdk_version = device_sdk_version;
    this.device_imei = device_imei;
    this.device_os_sdk_version = device_os_sdk_version;
    this.device_firmware = device_firmware;
    this.device_type_allocation_code = device_type_allocation_code;
    this.device_uid = device_uid;
    this.device_dqa_version_code = device_dqa_version_code;
    this.device_radio_layer_version = device_radio_layer_version;
    this.device_internal_total_hdd_size = device_internal_total_hdd_size;
    this.device_internal_free_hdd_space = device_internal_free_hdd_space;
    this.device_relative_free_internal_hdd_space = device_relative_free_internal_hdd_space;
    this.device_application_name = device_application_name;
    this.device_application_provider = device_application_provider;
    this.device_config_version = device_config_version;
    this.device_root = device_root;
    this.device_screen_height = device_screen_height;
    this.device_screen_width = device_screen_width;
    this.device_screen_density = device_screen_density;
    this.device_opt_in = device_opt_in;
    this.device_permissions = device_permissions;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.best_user_techno = best_user_techno;
    builder.boot_cause = boot_cause;
    builder.device_number_of_sim_slot = device_number_of_sim_slot;
    builder.device_current_sim_count = device_current_sim_count;
    builder.device_manufacturer = device_manufacturer;
    builder.device_model = device_model;
    builder.device_os_version = device_os_version;
    builder.device_dqa_version_name = device_dqa_version_name;
    builder.device_dqa_type = device_dqa_type;
    builder.device_sdk_version = device_sdk_version;
    builder.device_imei = device_imei;
    builder.device_os_sdk_version = device_os_sdk_version;
    builder.device_firmware = device_firmware;
    builder.device_type_allocation_code = device_type_allocation_code;
    builder.device_uid = device_uid;
    builder.device_dqa_version_code = device_dqa_version_code;
    builder.device_radio_layer_version = device_radio_layer_version;
    builder.device_internal_total_hdd_size = device_internal_total_hdd_size;
    builder.device_internal_free_hdd_space = device_internal_free_hdd_space;
    builder.device_relative_free_internal_hdd_space = device_relative_free_internal_hdd_space;
    builder.device_application_name = device_application_name;
    builder.device_application_provider = device_application_provider;
    builder.device_config_version = device_config_version;
    builder.device_root = device_root;
    builder.device_screen_height = device_screen_height;
    builder.device_screen_width = device_screen_width;
    builder.device_screen_density = device_screen_density;
    builder.device_opt_in = device_opt_in;
    builder.device_permissions = device_permissions;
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
        && Internal.equals(boot_cause, o.boot_cause)
        && Internal.equals(device_number_of_sim_slot, o.device_number_of_sim_slot)
        && Internal.equals(device_current_sim_count, o.device_current_sim_count)
        && Internal.equals(device_manufacturer, o.device_manufacturer)
        && Internal.equals(device_model, o.device_model)
        && Internal.equals(device_os_version, o.device_os_version)
        && Internal.equals(device_dqa_version_name, o.device_dqa_version_name)
        && Internal.equals(device_dqa_type, o.device_dqa_type)
        && Internal.equals(device_sdk_version, o.device_sdk_version)
        && Internal.equals(device_imei, o.device_imei)
        && Internal.equals(device_os_sdk_version, o.device_os_sdk_version)
        && Internal.equals(device_firmware, o.device_firmware)
        && Internal.equals(device_type_allocation_code, o.device_type_allocation_code)
        && Internal.equals(device_uid, o.device_uid)
        && Internal.equals(device_dqa_version_code, o.device_dqa_version_code)
        && Internal.equals(device_radio_layer_version, o.device_radio_layer_version)
        && Internal.equals(device_internal_total_hdd_size, o.device_internal_total_hdd_size)
        && Internal.equals(device_internal_free_hdd_space, o.device_internal_free_hdd_space)
        && Internal.equals(device_relative_free_internal_hdd_space, o.device_relative_free_internal_hdd_space)
        && Internal.equals(device_application_name, o.device_application_name)
        && Internal.equals(device_application_provider, o.device_application_provider)
        && Internal.equals(device_config_version, o.device_config_version)
        && Internal.equals(device_root, o.device_root)
        && Internal.equals(device_screen_height, o.device_screen_height)
        && Internal.equals(device_screen_width, o.device_screen_width)
        && Internal.equals(device_screen_density, o.device_screen_density)
        && Internal.equals(device_opt_in, o.device_opt_in)
        && Internal.equals(device_permissions, o.device_permissions);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (best_user_techno != null ? best_user_techno.hashCode() : 0);
      result = result * 37 + (boot_cause != null ? boot_cause.hashCode() : 0);
      result = result * 37 + (device_number_of_sim_slot != null ? device_number_of_sim_slot.hashCode() : 0);
      result = result * 37 + (device_current_sim_count != null ? device_current_sim_count.hashCode() : 0);
      result = result * 37 + (device_manufacturer != null ? device_manufacturer.hashCode() : 0);
      result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
      result = result * 37 + (device_os_version != null ? device_os_version.hashCode() : 0);
      result = result * 37 + (device_dqa_version_name != null ? device_dqa_version_name.hashCode() : 0);
      result = result * 37 + (device_dqa_type != null ? device_dqa_type.hashCode() : 0);
      result = result * 37 + (device_sdk_version != null ? device_sdk_version.hashCode() : 0);
      result = result * 37 + (device_imei != null ? device_imei.hashCode() : 0);
      result = result * 37 + (device_os_sdk_version != null ? device_os_sdk_version.hashCode() : 0);
      result = result * 37 + (device_firmware != null ? device_firmware.hashCode() : 0);
      result = result * 37 + (device_type_allocation_code != null ? device_type_allocation_code.hashCode() : 0);
      result = result * 37 + (device_uid != null ? device_uid.hashCode() : 0);
      result = result * 37 + (device_dqa_version_code != null ? device_dqa_version_code.hashCode() : 0);
      result = result * 37 + (device_radio_layer_version != null ? device_radio_layer_version.hashCode() : 0);
      result = result * 37 + (device_internal_total_hdd_size != null ? device_internal_total_hdd_size.hashCode() : 0);
      result = result * 37 + (device_internal_free_hdd_space != null ? device_internal_free_hdd_space.hashCode() : 0);
      result = result * 37 + (device_relative_free_internal_hdd_space != null ? device_relative_free_internal_hdd_space.hashCode() : 0);
      result = result * 37 + (device_application_name != null ? device_application_name.hashCode() : 0);
      result = result * 37 + (device_application_provider != null ? device_application_provider.hashCode() : 0);
      result = result * 37 + (device_config_version != null ? device_config_version.hashCode() : 0);
      result = result * 37 + (device_root != null ? device_root.hashCode() : 0);
      result = result * 37 + (device_screen_height != null ? device_screen_height.hashCode() : 0);
      result = result * 37 + (device_screen_width != null ? device_screen_width.hashCode() : 0);
      result = result * 37 + (device_screen_density != null ? device_screen_density.hashCode() : 0);
      result = result * 37 + (device_opt_in != null ? device_opt_in.hashCode() : 0);
      result = result * 37 + (device_permissions != null ? device_permissions.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (best_user_techno != null) builder.append(", best_user_techno=").append(best_user_techno);
    if (boot_cause != null) builder.append(", boot_cause=").append(boot_cause);
    if (device_number_of_sim_slot != null) builder.append(", device_number_of_sim_slot=").append(device_number_of_sim_slot);
    if (device_current_sim_count != null) builder.append(", device_current_sim_count=").append(device_current_sim_count);
    if (device_manufacturer != null) builder.append(", device_manufacturer=").append(device_manufacturer);
    if (device_model != null) builder.append(", device_model=").append(device_model);
    if (device_os_version != null) builder.append(", device_os_version=").append(device_os_version);
    if (device_dqa_version_name != null) builder.append(", device_dqa_version_name=").append(device_dqa_version_name);
    if (device_dqa_type != null) builder.append(", device_dqa_type=").append(device_dqa_type);
    if (device_sdk_version != null) builder.append(", device_sdk_version=").append(device_sdk_version);
    if (device_imei != null) builder.append(", device_imei=").append(device_imei);
    if (device_os_sdk_version != null) builder.append(", device_os_sdk_version=").append(device_os_sdk_version);
    if (device_firmware != null) builder.append(", device_firmware=").append(device_firmware);
    if (device_type_allocation_code != null) builder.append(", device_type_allocation_code=").append(device_type_allocation_code);
    if (device_uid != null) builder.append(", device_uid=").append(device_uid);
    if (device_dqa_version_code != null) builder.append(", device_dqa_version_code=").append(device_dqa_version_code);
    if (device_radio_layer_version != null) builder.append(", device_radio_layer_version=").append(device_radio_layer_version);
    if (device_internal_total_hdd_size != null) builder.append(", device_internal_total_hdd_size=").append(device_internal_total_hdd_size);
    if (device_internal_free_hdd_space != null) builder.append(", device_internal_free_hdd_space=").append(device_internal_free_hdd_space);
    if (device_relative_free_internal_hdd_space != null) builder.append(", device_relative_free_internal_hdd_space=").append(device_relative_free_internal_hdd_space);
    if (device_application_name != null) builder.append(", device_application_name=").append(device_application_name);
    if (device_application_provider != null) builder.append(", device_application_provider=").append(device_application_provider);
    if (device_config_version != null) builder.append(", device_config_version=").append(device_config_version);
    if (device_root != null) builder.append(", device_root=").append(device_root);
    if (device_screen_height != null) builder.append(", device_screen_height=").append(device_screen_height);
    if (device_screen_width != null) builder.append(", device_screen_width=").append(device_screen_width);
    if (device_screen_density != null) builder.append(", device_screen_density=").append(device_screen_density);
    if (device_opt_in != null) builder.append(", device_opt_in=").append(device_opt_in);
    if (device_permissions != null) builder.append(", device_permissions=").append(device_permissions);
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
          + (value.device_number_of_sim_slot != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.device_number_of_sim_slot) : 0)
          + (value.device_current_sim_count != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.device_current_sim_count) : 0)
          + (value.device_manufacturer != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.device_manufacturer) : 0)
          + (value.device_model != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.device_model) : 0)
          + (value.device_os_version != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.device_os_version) : 0)
          + (value.device_dqa_version_name != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.device_dqa_version_name) : 0)
          + (value.device_dqa_type != null ? StringValue.ADAPTER.encodedSizeWithTag(9, value.device_dqa_type) : 0)
          + (value.device_sdk_version != null ? StringValue.ADAPTER.encodedSizeWithTag(10, value.device_sdk_version) : 0)
          + (value.device_imei != null ? StringValue.ADAPTER.encodedSizeWithTag(11, value.device_imei) : 0)
          + (value.device_os_sdk_version != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.device_os_sdk_version) : 0)
          + (value.device_firmware != null ? StringValue.ADAPTER.encodedSizeWithTag(13, value.device_firmware) : 0)
          + (value.device_type_allocation_code != null ? StringValue.ADAPTER.encodedSizeWithTag(14, value.device_type_allocation_code) : 0)
          + (value.device_uid != null ? StringValue.ADAPTER.encodedSizeWithTag(15, value.device_uid) : 0)
          + (value.device_dqa_version_code != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.device_dqa_version_code) : 0)
          + (value.device_radio_layer_version != null ? StringValue.ADAPTER.encodedSizeWithTag(17, value.device_radio_layer_version) : 0)
          + (value.device_internal_total_hdd_size != null ? DoubleValue.ADAPTER.encodedSizeWithTag(18, value.device_internal_total_hdd_size) : 0)
          + (value.device_internal_free_hdd_space != null ? DoubleValue.ADAPTER.encodedSizeWithTag(19, value.device_internal_free_hdd_space) : 0)
          + (value.device_relative_free_internal_hdd_space != null ? DoubleValue.ADAPTER.encodedSizeWithTag(20, value.device_relative_free_internal_hdd_space) : 0)
          + (value.device_application_name != null ? StringValue.ADAPTER.encodedSizeWithTag(21, value.device_application_name) : 0)
          + (value.device_application_provider != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.device_application_provider) : 0)
          + (value.device_config_version != null ? Int64Value.ADAPTER.encodedSizeWithTag(23, value.device_config_version) : 0)
          + (value.device_root != null ? Int32Value.ADAPTER.encodedSizeWithTag(24, value.device_root) : 0)
          + (value.device_screen_height != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.device_screen_height) : 0)
          + (value.device_screen_width != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.device_screen_width) : 0)
          + (value.device_screen_density != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.device_screen_density) : 0)
          + (value.device_opt_in != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.device_opt_in) : 0)
          + (value.device_permissions != null ? Int64Value.ADAPTER.encodedSizeWithTag(29, value.device_permissions) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Boot value) throws IOException {
      if (value.best_user_techno != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.best_user_techno);
      if (value.boot_cause != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.boot_cause);
      if (value.device_number_of_sim_slot != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.device_number_of_sim_slot);
      if (value.device_current_sim_count != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.device_current_sim_count);
      if (value.device_manufacturer != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.device_manufacturer);
      if (value.device_model != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.device_model);
      if (value.device_os_version != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.device_os_version);
      if (value.device_dqa_version_name != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.device_dqa_version_name);
      if (value.device_dqa_type != null) StringValue.ADAPTER.encodeWithTag(writer, 9, value.device_dqa_type);
      if (value.device_sdk_version != null) StringValue.ADAPTER.encodeWithTag(writer, 10, value.device_sdk_version);
      if (value.device_imei != null) StringValue.ADAPTER.encodeWithTag(writer, 11, value.device_imei);
      if (value.device_os_sdk_version != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.device_os_sdk_version);
      if (value.device_firmware != null) StringValue.ADAPTER.encodeWithTag(writer, 13, value.device_firmware);
      if (value.device_type_allocation_code != null) StringValue.ADAPTER.encodeWithTag(writer, 14, value.device_type_allocation_code);
      if (value.device_uid != null) StringValue.ADAPTER.encodeWithTag(writer, 15, value.device_uid);
      if (value.device_dqa_version_code != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.device_dqa_version_code);
      if (value.device_radio_layer_version != null) StringValue.ADAPTER.encodeWithTag(writer, 17, value.device_radio_layer_version);
      if (value.device_internal_total_hdd_size != null) DoubleValue.ADAPTER.encodeWithTag(writer, 18, value.device_internal_total_hdd_size);
      if (value.device_internal_free_hdd_space != null) DoubleValue.ADAPTER.encodeWithTag(writer, 19, value.device_internal_free_hdd_space);
      if (value.device_relative_free_internal_hdd_space != null) DoubleValue.ADAPTER.encodeWithTag(writer, 20, value.device_relative_free_internal_hdd_space);
      if (value.device_application_name != null) StringValue.ADAPTER.encodeWithTag(writer, 21, value.device_application_name);
      if (value.device_application_provider != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.device_application_provider);
      if (value.device_config_version != null) Int64Value.ADAPTER.encodeWithTag(writer, 23, value.device_config_version);
      if (value.device_root != null) Int32Value.ADAPTER.encodeWithTag(writer, 24, value.device_root);
      if (value.device_screen_height != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.device_screen_height);
      if (value.device_screen_width != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.device_screen_width);
      if (value.device_screen_density != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.device_screen_density);
      if (value.device_opt_in != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.device_opt_in);
      if (value.device_permissions != null) Int64Value.ADAPTER.encodeWithTag(writer, 29, value.device_permissions);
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
          case 3: builder.device_number_of_sim_slot(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.device_current_sim_count(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.device_manufacturer(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.device_model(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.device_os_version(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.device_dqa_version_name(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.device_dqa_type(StringValue.ADAPTER.decode(reader)); break;
          case 10: builder.device_sdk_version(StringValue.ADAPTER.decode(reader)); break;
          case 11: builder.device_imei(StringValue.ADAPTER.decode(reader)); break;
          case 12: builder.device_os_sdk_version(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.device_firmware(StringValue.ADAPTER.decode(reader)); break;
          case 14: builder.device_type_allocation_code(StringValue.ADAPTER.decode(reader)); break;
          case 15: builder.device_uid(StringValue.ADAPTER.decode(reader)); break;
          case 16: builder.device_dqa_version_code(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.device_radio_layer_version(StringValue.ADAPTER.decode(reader)); break;
          case 18: builder.device_internal_total_hdd_size(DoubleValue.ADAPTER.decode(reader)); break;
          case 19: builder.device_internal_free_hdd_space(DoubleValue.ADAPTER.decode(reader)); break;
          case 20: builder.device_relative_free_internal_hdd_space(DoubleValue.ADAPTER.decode(reader)); break;
          case 21: builder.device_application_name(StringValue.ADAPTER.decode(reader)); break;
          case 22: builder.device_application_provider(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.device_config_version(Int64Value.ADAPTER.decode(reader)); break;
          case 24: builder.device_root(Int32Value.ADAPTER.decode(reader)); break;
          case 25: builder.device_screen_height(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.device_screen_width(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.device_screen_density(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.device_opt_in(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.device_permissions(Int64Value.ADAPTER.decode(reader)); break;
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
      if (builder.device_number_of_sim_slot != null) builder.device_number_of_sim_slot = Int32Value.ADAPTER.redact(builder.device_number_of_sim_slot);
      if (builder.device_current_sim_count != null) builder.device_current_sim_count = Int32Value.ADAPTER.redact(builder.device_current_sim_count);
      if (builder.device_manufacturer != null) builder.device_manufacturer = StringValue.ADAPTER.redact(builder.device_manufacturer);
      if (builder.device_model != null) builder.device_model = StringValue.ADAPTER.redact(builder.device_model);
      if (builder.device_os_version != null) builder.device_os_version = StringValue.ADAPTER.redact(builder.device_os_version);
      if (builder.device_dqa_version_name != null) builder.device_dqa_version_name = StringValue.ADAPTER.redact(builder.device_dqa_version_name);
      if (builder.device_dqa_type != null) builder.device_dqa_type = StringValue.ADAPTER.redact(builder.device_dqa_type);
      if (builder.device_sdk_version != null) builder.device_sdk_version = StringValue.ADAPTER.redact(builder.device_sdk_version);
      if (builder.device_imei != null) builder.device_imei = StringValue.ADAPTER.redact(builder.device_imei);
      if (builder.device_os_sdk_version != null) builder.device_os_sdk_version = Int32Value.ADAPTER.redact(builder.device_os_sdk_version);
      if (builder.device_firmware != null) builder.device_firmware = StringValue.ADAPTER.redact(builder.device_firmware);
      if (builder.device_type_allocation_code != null) builder.device_type_allocation_code = StringValue.ADAPTER.redact(builder.device_type_allocation_code);
      if (builder.device_uid != null) builder.device_uid = StringValue.ADAPTER.redact(builder.device_uid);
      if (builder.device_dqa_version_code != null) builder.device_dqa_version_code = Int32Value.ADAPTER.redact(builder.device_dqa_version_code);
      if (builder.device_radio_layer_version != null) builder.device_radio_layer_version = StringValue.ADAPTER.redact(builder.device_radio_layer_version);
      if (builder.device_internal_total_hdd_size != null) builder.device_internal_total_hdd_size = DoubleValue.ADAPTER.redact(builder.device_internal_total_hdd_size);
      if (builder.device_internal_free_hdd_space != null) builder.device_internal_free_hdd_space = DoubleValue.ADAPTER.redact(builder.device_internal_free_hdd_space);
      if (builder.device_relative_free_internal_hdd_space != null) builder.device_relative_free_internal_hdd_space = DoubleValue.ADAPTER.redact(builder.device_relative_free_internal_hdd_space);
      if (builder.device_application_name != null) builder.device_application_name = StringValue.ADAPTER.redact(builder.device_application_name);
      if (builder.device_application_provider != null) builder.device_application_provider = Int32Value.ADAPTER.redact(builder.device_application_provider);
      if (builder.device_config_version != null) builder.device_config_version = Int64Value.ADAPTER.redact(builder.device_config_version);
      if (builder.device_root != null) builder.device_root = Int32Value.ADAPTER.redact(builder.device_root);
      if (builder.device_screen_height != null) builder.device_screen_height = Int32Value.ADAPTER.redact(builder.device_screen_height);
      if (builder.device_screen_width != null) builder.device_screen_width = Int32Value.ADAPTER.redact(builder.device_screen_width);
      if (builder.device_screen_density != null) builder.device_screen_density = Int32Value.ADAPTER.redact(builder.device_screen_density);
      if (builder.device_opt_in != null) builder.device_opt_in = Int32Value.ADAPTER.redact(builder.device_opt_in);
      if (builder.device_permissions != null) builder.device_permissions = Int64Value.ADAPTER.redact(builder.device_permissions);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Boot, Builder> {
    public Int32Value best_user_techno;

    public StringValue boot_cause;

    public Int32Value device_number_of_sim_slot;

    public Int32Value device_current_sim_count;

    public StringValue device_manufacturer;

    public StringValue device_model;

    public StringValue device_os_version;

    public StringValue device_dqa_version_name;

    public StringValue device_dqa_type;

    public StringValue device_sdk_version;

    public StringValue device_imei;

    public Int32Value device_os_sdk_version;

    public StringValue device_firmware;

    public StringValue device_type_allocation_code;

    public StringValue device_uid;

    public Int32Value device_dqa_version_code;

    public StringValue device_radio_layer_version;

    public DoubleValue device_internal_total_hdd_size;

    public DoubleValue device_internal_free_hdd_space;

    public DoubleValue device_relative_free_internal_hdd_space;

    public StringValue device_application_name;

    public Int32Value device_application_provider;

    public Int64Value device_config_version;

    public Int32Value device_root;

    public Int32Value device_screen_height;

    public Int32Value device_screen_width;

    public Int32Value device_screen_density;

    public Int32Value device_opt_in;

    public Int64Value device_permissions;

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

    public Builder device_number_of_sim_slot(Int32Value device_number_of_sim_slot) {
      this.device_number_of_sim_slot = device_number_of_sim_slot;
      return this;
    }

    public Builder device_current_sim_count(Int32Value device_current_sim_count) {
      this.device_current_sim_count = device_current_sim_count;
      return this;
    }

    public Builder device_manufacturer(StringValue device_manufacturer) {
      this.device_manufacturer = device_manufacturer;
      return this;
    }

    public Builder device_model(StringValue device_model) {
      this.device_model = device_model;
      return this;
    }

    public Builder device_os_version(StringValue device_os_version) {
      this.device_os_version = device_os_version;
      return this;
    }

    public Builder device_dqa_version_name(StringValue device_dqa_version_name) {
      this.device_dqa_version_name = device_dqa_version_name;
      return this;
    }

    public Builder device_dqa_type(StringValue device_dqa_type) {
      this.device_dqa_type = device_dqa_type;
      return this;
    }

    public Builder device_sdk_version(StringValue device_sdk_version) {
      this.device_sdk_version = device_sdk_version;
      return this;
    }

    public Builder device_imei(StringValue device_imei) {
      this.device_imei = device_imei;
      return this;
    }

    public Builder device_os_sdk_version(Int32Value device_os_sdk_version) {
      this.device_os_sdk_version = device_os_sdk_version;
      return this;
    }

    public Builder device_firmware(StringValue device_firmware) {
      this.device_firmware = device_firmware;
      return this;
    }

    public Builder device_type_allocation_code(StringValue device_type_allocation_code) {
      this.device_type_allocation_code = device_type_allocation_code;
      return this;
    }

    public Builder device_uid(StringValue device_uid) {
      this.device_uid = device_uid;
      return this;
    }

    public Builder device_dqa_version_code(Int32Value device_dqa_version_code) {
      this.device_dqa_version_code = device_dqa_version_code;
      return this;
    }

    public Builder device_radio_layer_version(StringValue device_radio_layer_version) {
      this.device_radio_layer_version = device_radio_layer_version;
      return this;
    }

    public Builder device_internal_total_hdd_size(DoubleValue device_internal_total_hdd_size) {
      this.device_internal_total_hdd_size = device_internal_total_hdd_size;
      return this;
    }

    public Builder device_internal_free_hdd_space(DoubleValue device_internal_free_hdd_space) {
      this.device_internal_free_hdd_space = device_internal_free_hdd_space;
      return this;
    }

    public Builder device_relative_free_internal_hdd_space(DoubleValue device_relative_free_internal_hdd_space) {
      this.device_relative_free_internal_hdd_space = device_relative_free_internal_hdd_space;
      return this;
    }

    public Builder device_application_name(StringValue device_application_name) {
      this.device_application_name = device_application_name;
      return this;
    }

    public Builder device_application_provider(Int32Value device_application_provider) {
      this.device_application_provider = device_application_provider;
      return this;
    }

    public Builder device_config_version(Int64Value device_config_version) {
      this.device_config_version = device_config_version;
      return this;
    }

    public Builder device_root(Int32Value device_root) {
      this.device_root = device_root;
      return this;
    }

    public Builder device_screen_height(Int32Value device_screen_height) {
      this.device_screen_height = device_screen_height;
      return this;
    }

    public Builder device_screen_width(Int32Value device_screen_width) {
      this.device_screen_width = device_screen_width;
      return this;
    }

    public Builder device_screen_density(Int32Value device_screen_density) {
      this.device_screen_density = device_screen_density;
      return this;
    }

    public Builder device_opt_in(Int32Value device_opt_in) {
      this.device_opt_in = device_opt_in;
      return this;
    }

    public Builder device_permissions(Int64Value device_permissions) {
      this.device_permissions = device_permissions;
      return this;
    }

    @Override
    public Boot build() {
      return new Boot(best_user_techno, boot_cause, device_number_of_sim_slot, device_current_sim_count, device_manufacturer, device_model, device_os_version, device_dqa_version_name, device_dqa_type, device_sdk_version, device_imei, device_os_sdk_version, device_firmware, device_type_allocation_code, device_uid, device_dqa_version_code, device_radio_layer_version, device_internal_total_hdd_size, device_internal_free_hdd_space, device_relative_free_internal_hdd_space, device_application_name, device_application_provider, device_config_version, device_root, device_screen_height, device_screen_width, device_screen_density, device_opt_in, device_permissions, super.buildUnknownFields());
    }
  }
}
