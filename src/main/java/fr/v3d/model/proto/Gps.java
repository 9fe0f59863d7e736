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
 * Location of a KPI (Kpi.gps); status is the LocationMode ordinal.
 */
public final class Gps extends Message<Gps, Gps.Builder> {
  public static final ProtoAdapter<Gps> ADAPTER = new ProtoAdapter_Gps();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_lat;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_lon;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue gps_speed;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gps_status;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.BoolValue#ADAPTER"
  )
  public final BoolValue gps_valid;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value gps_time;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue gps_address;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue gps_zip_code;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue gps_city;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue gps_country_code;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_altitude;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.DoubleValue#ADAPTER"
  )
  public final DoubleValue gps_accuracy;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value gps_detailed_location;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue gps_location_confidence;

  public Gps(DoubleValue gps_lat, DoubleValue gps_lon, FloatValue gps_speed, Int32Value gps_status, BoolValue gps_valid, Int64Value gps_time, StringValue gps_address, StringValue gps_zip_code, StringValue gps_city, StringValue gps_country_code, DoubleValue gps_altitude, DoubleValue gps_accuracy, Int32Value gps_detailed_location, FloatValue gps_location_confidence, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.gps_lat = gps_lat;
    this.gps_lon = gps_lon;
    this.gps_speed = gps_speed;
    this.gps_status = gps_status;
    this.gps_valid = gps_valid;
    this.gps_time = gps_time;
    this.gps_address = gps_address;
    this.gps_zip_code = gps_zip_code;
    this.gps_city = gps_city;
    this.gps_country_code = gps_country_code;
    this.gps_altitude = gps_altitude;
    this.gps_accuracy = gps_accuracy;
    this.gps_detailed_location = gps_detailed_location;
    this.gps_location_confidence = gps_location_confidence;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.gps_lat = gps_lat;
    builder.gps_lon = gps_lon;
    builder.gps_speed = gps_speed;
    builder.gps_status = gps_status;
    builder.gps_valid = gps_valid;
    builder.gps_time = gps_time;
    builder.gps_address = gps_address;
    builder.gps_zip_code = gps_zip_code;
    builder.gps_city = gps_city;
    builder.gps_country_code = gps_country_code;
    builder.gps_altitude = gps_altitude;
    builder.gps_accuracy = gps_accuracy;
    builder.gps_detailed_location = gps_detailed_location;
    builder.gps_location_confidence = gps_location_confidence;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Gps)) return false;
    Gps o = (Gps) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(gps_lat, o.gps_lat)
        && Internal.equals(gps_lon, o.gps_lon)
        && Internal.equals(gps_speed, o.gps_speed)
        && Internal.equals(gps_status, o.gps_status)
        && Internal.equals(gps_valid, o.gps_valid)
        && Internal.equals(gps_time, o.gps_time)
        && Internal.equals(gps_address, o.gps_address)
        && Internal.equals(gps_zip_code, o.gps_zip_code)
        && Internal.equals(gps_city, o.gps_city)
        && Internal.equals(gps_country_code, o.gps_country_code)
        && Internal.equals(gps_altitude, o.gps_altitude)
        && Internal.equals(gps_accuracy, o.gps_accuracy)
        && Internal.equals(gps_detailed_location, o.gps_detailed_location)
        && Internal.equals(gps_location_confidence, o.gps_location_confidence);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (gps_lat != null ? gps_lat.hashCode() : 0);
      result = result * 37 + (gps_lon != null ? gps_lon.hashCode() : 0);
      result = result * 37 + (gps_speed != null ? gps_speed.hashCode() : 0);
      result = result * 37 + (gps_status != null ? gps_status.hashCode() : 0);
      result = result * 37 + (gps_valid != null ? gps_valid.hashCode() : 0);
      result = result * 37 + (gps_time != null ? gps_time.hashCode() : 0);
      result = result * 37 + (gps_address != null ? gps_address.hashCode() : 0);
      result = result * 37 + (gps_zip_code != null ? gps_zip_code.hashCode() : 0);
      result = result * 37 + (gps_city != null ? gps_city.hashCode() : 0);
      result = result * 37 + (gps_country_code != null ? gps_country_code.hashCode() : 0);
      result = result * 37 + (gps_altitude != null ? gps_altitude.hashCode() : 0);
      result = result * 37 + (gps_accuracy != null ? gps_accuracy.hashCode() : 0);
      result = result * 37 + (gps_detailed_location != null ? gps_detailed_location.hashCode() : 0);
      result = result * 37 + (gps_location_confidence != null ? gps_location_confidence.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (gps_lat != null) builder.append(", gps_lat=").append(gps_lat);
    if (gps_lon != null) builder.append(", gps_lon=").append(gps_lon);
    if (gps_speed != null) builder.append(", gps_speed=").append(gps_speed);
    if (gps_status != null) builder.append(", gps_status=").append(gps_status);
    if (gps_valid != null) builder.append(", gps_valid=").append(gps_valid);
    if (gps_time != null) builder.append(", gps_time=").append(gps_time);
    if (gps_address != null) builder.append(", gps_address=").append(gps_address);
    if (gps_zip_code != null) builder.append(", gps_zip_code=").append(gps_zip_code);
    if (gps_city != null) builder.append(", gps_city=").append(gps_city);
    if (gps_country_code != null) builder.append(", gps_country_code=").append(gps_country_code);
    if (gps_altitude != null) builder.append(", gps_altitude=").append(gps_altitude);
    if (gps_accuracy != null) builder.append(", gps_accuracy=").append(gps_accuracy);
    if (gps_detailed_location != null) builder.append(", gps_detailed_location=").append(gps_detailed_location);
    if (gps_location_confidence != null) builder.append(", gps_location_confidence=").append(gps_location_confidence);
    return builder.replace(0, 2, "Gps{").append('}').toString();
  }

  private static final class ProtoAdapter_Gps extends ProtoAdapter<Gps> {
    ProtoAdapter_Gps() {
      super(FieldEncoding.LENGTH_DELIMITED, Gps.class);
    }

    @Override
    public int encodedSize(Gps value) {
      return 0
          + (value.gps_lat != null ? DoubleValue.ADAPTER.encodedSizeWithTag(1, value.gps_lat) : 0)
          + (value.gps_lon != null ? DoubleValue.ADAPTER.encodedSizeWithTag(2, value.gps_lon) : 0)
          + (value.gps_speed != null ? FloatValue.ADAPTER.encodedSizeWithTag(3, value.gps_speed) : 0)
          + (value.gps_status != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.gps_status) : 0)
          + (value.gps_valid != null ? BoolValue.ADAPTER.encodedSizeWithTag(5, value.gps_valid) : 0)
          + (value.gps_time != null ? Int64Value.ADAPTER.encodedSizeWithTag(6, value.gps_time) : 0)
          + (value.gps_address != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.gps_address) : 0)
          + (value.gps_zip_code != null ? StringValue.ADAPTER.encodedSizeWithTag(8, value.gps_zip_code) : 0)
          + (value.gps_city != null ? StringValue.ADAPTER.encodedSizeWithTag(9, value.gps_city) : 0)
          + (value.gps_country_code != null ? StringValue.ADAPTER.encodedSizeWithTag(10, value.gps_country_code) : 0)
          + (value.gps_altitude != null ? DoubleValue.ADAPTER.encodedSizeWithTag(11, value.gps_altitude) : 0)
          + (value.gps_accuracy != null ? DoubleValue.ADAPTER.encodedSizeWithTag(12, value.gps_accuracy) : 0)
          + (value.gps_detailed_location != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.gps_detailed_location) : 0)
          + (value.gps_location_confidence != null ? FloatValue.ADAPTER.encodedSizeWithTag(14, value.gps_location_confidence) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Gps value) throws IOException {
      if (value.gps_lat != null) DoubleValue.ADAPTER.encodeWithTag(writer, 1, value.gps_lat);
      if (value.gps_lon != null) DoubleValue.ADAPTER.encodeWithTag(writer, 2, value.gps_lon);
      if (value.gps_speed != null) FloatValue.ADAPTER.encodeWithTag(writer, 3, value.gps_speed);
      if (value.gps_status != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.gps_status);
      if (value.gps_valid != null) BoolValue.ADAPTER.encodeWithTag(writer, 5, value.gps_valid);
      if (value.gps_time != null) Int64Value.ADAPTER.encodeWithTag(writer, 6, value.gps_time);
      if (value.gps_address != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.gps_address);
      if (value.gps_zip_code != null) StringValue.ADAPTER.encodeWithTag(writer, 8, value.gps_zip_code);
      if (value.gps_city != null) StringValue.ADAPTER.encodeWithTag(writer, 9, value.gps_city);
      if (value.gps_country_code != null) StringValue.ADAPTER.encodeWithTag(writer, 10, value.gps_country_code);
      if (value.gps_altitude != null) DoubleValue.ADAPTER.encodeWithTag(writer, 11, value.gps_altitude);
      if (value.gps_accuracy != null) DoubleValue.ADAPTER.encodeWithTag(writer, 12, value.gps_accuracy);
      if (value.gps_detailed_location != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.gps_detailed_location);
      if (value.gps_location_confidence != null) FloatValue.ADAPTER.encodeWithTag(writer, 14, value.gps_location_confidence);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Gps decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.gps_lat(DoubleValue.ADAPTER.decode(reader)); break;
          case 2: builder.gps_lon(DoubleValue.ADAPTER.decode(reader)); break;
          case 3: builder.gps_speed(FloatValue.ADAPTER.decode(reader)); break;
          case 4: builder.gps_status(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.gps_valid(BoolValue.ADAPTER.decode(reader)); break;
          case 6: builder.gps_time(Int64Value.ADAPTER.decode(reader)); break;
          case 7: builder.gps_address(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.gps_zip_code(StringValue.ADAPTER.decode(reader)); break;
          case 9: builder.gps_city(StringValue.ADAPTER.decode(reader)); break;
          case 10: builder.gps_country_code(StringValue.ADAPTER.decode(reader)); break;
          case 11: builder.gps_altitude(DoubleValue.ADAPTER.decode(reader)); break;
          case 12: builder.gps_accuracy(DoubleValue.ADAPTER.decode(reader)); break;
          case 13: builder.gps_detailed_location(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.gps_location_confidence(FloatValue.ADAPTER.decode(reader)); break;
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
    public Gps redact(Gps value) {
      Builder builder = value.newBuilder();
      if (builder.gps_lat != null) builder.gps_lat = DoubleValue.ADAPTER.redact(builder.gps_lat);
      if (builder.gps_lon != null) builder.gps_lon = DoubleValue.ADAPTER.redact(builder.gps_lon);
      if (builder.gps_speed != null) builder.gps_speed = FloatValue.ADAPTER.redact(builder.gps_speed);
      if (builder.gps_status != null) builder.gps_status = Int32Value.ADAPTER.redact(builder.gps_status);
      if (builder.gps_valid != null) builder.gps_valid = BoolValue.ADAPTER.redact(builder.gps_valid);
      if (builder.gps_time != null) builder.gps_time = Int64Value.ADAPTER.redact(builder.gps_time);
      if (builder.gps_address != null) builder.gps_address = StringValue.ADAPTER.redact(builder.gps_address);
      if (builder.gps_zip_code != null) builder.gps_zip_code = StringValue.ADAPTER.redact(builder.gps_zip_code);
      if (builder.gps_city != null) builder.gps_city = StringValue.ADAPTER.redact(builder.gps_city);
      if (builder.gps_country_code != null) builder.gps_country_code = StringValue.ADAPTER.redact(builder.gps_country_code);
      if (builder.gps_altitude != null) builder.gps_altitude = DoubleValue.ADAPTER.redact(builder.gps_altitude);
      if (builder.gps_accuracy != null) builder.gps_accuracy = DoubleValue.ADAPTER.redact(builder.gps_accuracy);
      if (builder.gps_detailed_location != null) builder.gps_detailed_location = Int32Value.ADAPTER.redact(builder.gps_detailed_location);
      if (builder.gps_location_confidence != null) builder.gps_location_confidence = FloatValue.ADAPTER.redact(builder.gps_location_confidence);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Gps, Builder> {
    public DoubleValue gps_lat;

    public DoubleValue gps_lon;

    public FloatValue gps_speed;

    public Int32Value gps_status;

    public BoolValue gps_valid;

    public Int64Value gps_time;

    public StringValue gps_address;

    public StringValue gps_zip_code;

    public StringValue gps_city;

    public StringValue gps_country_code;

    public DoubleValue gps_altitude;

    public DoubleValue gps_accuracy;

    public Int32Value gps_detailed_location;

    public FloatValue gps_location_confidence;

    public Builder() {
    }

    public Builder gps_lat(DoubleValue gps_lat) {
      this.gps_lat = gps_lat;
      return this;
    }

    public Builder gps_lon(DoubleValue gps_lon) {
      this.gps_lon = gps_lon;
      return this;
    }

    public Builder gps_speed(FloatValue gps_speed) {
      this.gps_speed = gps_speed;
      return this;
    }

    public Builder gps_status(Int32Value gps_status) {
      this.gps_status = gps_status;
      return this;
    }

    public Builder gps_valid(BoolValue gps_valid) {
      this.gps_valid = gps_valid;
      return this;
    }

    public Builder gps_time(Int64Value gps_time) {
      this.gps_time = gps_time;
      return this;
    }

    public Builder gps_address(StringValue gps_address) {
      this.gps_address = gps_address;
      return this;
    }

    public Builder gps_zip_code(StringValue gps_zip_code) {
      this.gps_zip_code = gps_zip_code;
      return this;
    }

    public Builder gps_city(StringValue gps_city) {
      this.gps_city = gps_city;
      return this;
    }

    public Builder gps_country_code(StringValue gps_country_code) {
      this.gps_country_code = gps_country_code;
      return this;
    }

    public Builder gps_altitude(DoubleValue gps_altitude) {
      this.gps_altitude = gps_altitude;
      return this;
    }

    public Builder gps_accuracy(DoubleValue gps_accuracy) {
      this.gps_accuracy = gps_accuracy;
      return this;
    }

    public Builder gps_detailed_location(Int32Value gps_detailed_location) {
      this.gps_detailed_location = gps_detailed_location;
      return this;
    }

    public Builder gps_location_confidence(FloatValue gps_location_confidence) {
      this.gps_location_confidence = gps_location_confidence;
      return this;
    }

    @Override
    public Gps build() {
      return new Gps(gps_lat, gps_lon, gps_speed, gps_status, gps_valid, gps_time, gps_address, gps_zip_code, gps_city, gps_country_code, gps_altitude, gps_accuracy, gps_detailed_location, gps_location_confidence, super.buildUnknownFields());
    }
  }
}
