package fr.v3d.model.proto.agent;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code Position}
 */
public final class Position extends
    GeneratedMessageLite<Position,
        Position.Builder> implements
    // @@protoc_insertion_point(message_implements:Position)
        PositionOrBuilder {
  private Position() {
  }
  private com.google.protobuf.DoubleValue latitude_;
  /**
   * <pre>
   * latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  @java.lang.Override
  public boolean hasLatitude() {
    return latitude_ != null;
  }
  /**
   * <pre>
   * latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.DoubleValue getLatitude() {
    return latitude_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : latitude_;
  }
  /**
   * <pre>
   * latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  private void setLatitude(com.google.protobuf.DoubleValue value) {
    value.getClass();
  latitude_ = value;
    
  }
  /**
   * <pre>
   * latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  private void mergeLatitude(com.google.protobuf.DoubleValue value) {
    value.getClass();
  if (latitude_ != null &&
      latitude_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
    latitude_ =
      com.google.protobuf.DoubleValue.newBuilder(latitude_).mergeFrom(value).buildPartial();
  } else {
    latitude_ = value;
  }
    
  }
  /**
   * <pre>
   * latitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue latitude = 1;</code>
   */
  private void clearLatitude() {  latitude_ = null;
    
  }

  public static final int LATITUDE_FIELD_NUMBER = 1;
  private com.google.protobuf.DoubleValue longitude_;
  /**
   * <pre>
   * longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  @java.lang.Override
  public boolean hasLongitude() {
    return longitude_ != null;
  }
  /**
   * <pre>
   * longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.DoubleValue getLongitude() {
    return longitude_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : longitude_;
  }
  /**
   * <pre>
   * longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  private void setLongitude(com.google.protobuf.DoubleValue value) {
    value.getClass();
  longitude_ = value;
    
  }
  /**
   * <pre>
   * longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  private void mergeLongitude(com.google.protobuf.DoubleValue value) {
    value.getClass();
  if (longitude_ != null &&
      longitude_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
    longitude_ =
      com.google.protobuf.DoubleValue.newBuilder(longitude_).mergeFrom(value).buildPartial();
  } else {
    longitude_ = value;
  }
    
  }
  /**
   * <pre>
   * longitude
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue longitude = 2;</code>
   */
  private void clearLongitude() {  longitude_ = null;
    
  }

  public static final int LONGITUDE_FIELD_NUMBER = 2;
  private com.google.protobuf.DoubleValue radius_;
  /**
   * <pre>
   * radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  @java.lang.Override
  public boolean hasRadius() {
    return radius_ != null;
  }
  /**
   * <pre>
   * radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.DoubleValue getRadius() {
    return radius_ == null ? com.google.protobuf.DoubleValue.getDefaultInstance() : radius_;
  }
  /**
   * <pre>
   * radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  private void setRadius(com.google.protobuf.DoubleValue value) {
    value.getClass();
  radius_ = value;
    
  }
  /**
   * <pre>
   * radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  private void mergeRadius(com.google.protobuf.DoubleValue value) {
    value.getClass();
  if (radius_ != null &&
      radius_ != com.google.protobuf.DoubleValue.getDefaultInstance()) {
    radius_ =
      com.google.protobuf.DoubleValue.newBuilder(radius_).mergeFrom(value).buildPartial();
  } else {
    radius_ = value;
  }
    
  }
  /**
   * <pre>
   * radius
   * </pre>
   *
   * <code>.google.protobuf.DoubleValue radius = 3;</code>
   */
  private void clearRadius() {  radius_ = null;
    
  }

  public static final int RADIUS_FIELD_NUMBER = 3;
  private com.google.protobuf.StringValue address_;
  /**
   * <pre>
   * address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  @java.lang.Override
  public boolean hasAddress() {
    return address_ != null;
  }
  /**
   * <pre>
   * address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getAddress() {
    return address_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : address_;
  }
  /**
   * <pre>
   * address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  private void setAddress(com.google.protobuf.StringValue value) {
    value.getClass();
  address_ = value;
    
  }
  /**
   * <pre>
   * address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  private void mergeAddress(com.google.protobuf.StringValue value) {
    value.getClass();
  if (address_ != null &&
      address_ != com.google.protobuf.StringValue.getDefaultInstance()) {
    address_ =
      com.google.protobuf.StringValue.newBuilder(address_).mergeFrom(value).buildPartial();
  } else {
    address_ = value;
  }
    
  }
  /**
   * <pre>
   * address
   * </pre>
   *
   * <code>.google.protobuf.StringValue address = 4;</code>
   */
  private void clearAddress() {  address_ = null;
    
  }

  public static final int ADDRESS_FIELD_NUMBER = 4;
  private com.google.protobuf.StringValue zipCode_;
  /**
   * <pre>
   * zipcode
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  @java.lang.Override
  public boolean hasZipCode() {
    return zipCode_ != null;
  }
  /**
   * <pre>
   * zipcode
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getZipCode() {
    return zipCode_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : zipCode_;
  }
  /**
   * <pre>
   * zipcode
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  private void setZipCode(com.google.protobuf.StringValue value) {
    value.getClass();
  zipCode_ = value;
    
  }
  /**
   * <pre>
   * zipcode
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  private void mergeZipCode(com.google.protobuf.StringValue value) {
    value.getClass();
  if (zipCode_ != null &&
      zipCode_ != com.google.protobuf.StringValue.getDefaultInstance()) {
    zipCode_ =
      com.google.protobuf.StringValue.newBuilder(zipCode_).mergeFrom(value).buildPartial();
  } else {
    zipCode_ = value;
  }
    
  }
  /**
   * <pre>
   * zipcode
   * </pre>
   *
   * <code>.google.protobuf.StringValue zip_code = 5;</code>
   */
  private void clearZipCode() {  zipCode_ = null;
    
  }

  public static final int ZIP_CODE_FIELD_NUMBER = 5;
  private com.google.protobuf.StringValue city_;
  /**
   * <pre>
   * city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  @java.lang.Override
  public boolean hasCity() {
    return city_ != null;
  }
  /**
   * <pre>
   * city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getCity() {
    return city_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : city_;
  }
  /**
   * <pre>
   * city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  private void setCity(com.google.protobuf.StringValue value) {
    value.getClass();
  city_ = value;
    
  }
  /**
   * <pre>
   * city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  private void mergeCity(com.google.protobuf.StringValue value) {
    value.getClass();
  if (city_ != null &&
      city_ != com.google.protobuf.StringValue.getDefaultInstance()) {
    city_ =
      com.google.protobuf.StringValue.newBuilder(city_).mergeFrom(value).buildPartial();
  } else {
    city_ = value;
  }
    
  }
  /**
   * <pre>
   * city
   * </pre>
   *
   * <code>.google.protobuf.StringValue city = 6;</code>
   */
  private void clearCity() {  city_ = null;
    
  }

  public static final int CITY_FIELD_NUMBER = 6;
  private com.google.protobuf.StringValue countryCode_;
  /**
   * <pre>
   * country_code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  @java.lang.Override
  public boolean hasCountryCode() {
    return countryCode_ != null;
  }
  /**
   * <pre>
   * country_code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getCountryCode() {
    return countryCode_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : countryCode_;
  }
  /**
   * <pre>
   * country_code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  private void setCountryCode(com.google.protobuf.StringValue value) {
    value.getClass();
  countryCode_ = value;
    
  }
  /**
   * <pre>
   * country_code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  private void mergeCountryCode(com.google.protobuf.StringValue value) {
    value.getClass();
  if (countryCode_ != null &&
      countryCode_ != com.google.protobuf.StringValue.getDefaultInstance()) {
    countryCode_ =
      com.google.protobuf.StringValue.newBuilder(countryCode_).mergeFrom(value).buildPartial();
  } else {
    countryCode_ = value;
  }
    
  }
  /**
   * <pre>
   * country_code
   * </pre>
   *
   * <code>.google.protobuf.StringValue country_code = 7;</code>
   */
  private void clearCountryCode() {  countryCode_ = null;
    
  }

  public static final int COUNTRY_CODE_FIELD_NUMBER = 7;

  public static Position parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Position parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Position parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Position parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Position parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Position parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Position parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Position parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Position parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Position parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Position parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Position parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Position prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code Position}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Position, Builder> implements
      // @@protoc_insertion_point(builder_implements:Position)
      PositionOrBuilder {
    // Construct using Position.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    @java.lang.Override
    public boolean hasLatitude() {
      return instance.hasLatitude();
    }
    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.DoubleValue getLatitude() {
      return instance.getLatitude();
    }
    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    public Builder setLatitude(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.setLatitude(value);
      return this;
      }
    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    public Builder setLatitude(
        com.google.protobuf.DoubleValue.Builder builderForValue) {
      copyOnWrite();
      instance.setLatitude(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    public Builder mergeLatitude(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.mergeLatitude(value);
      return this;
    }
    /**
     * <pre>
     * latitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue latitude = 1;</code>
     */
    public Builder clearLatitude() {  copyOnWrite();
      instance.clearLatitude();
      return this;
    }

    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    @java.lang.Override
    public boolean hasLongitude() {
      return instance.hasLongitude();
    }
    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.DoubleValue getLongitude() {
      return instance.getLongitude();
    }
    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    public Builder setLongitude(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.setLongitude(value);
      return this;
      }
    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    public Builder setLongitude(
        com.google.protobuf.DoubleValue.Builder builderForValue) {
      copyOnWrite();
      instance.setLongitude(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    public Builder mergeLongitude(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.mergeLongitude(value);
      return this;
    }
    /**
     * <pre>
     * longitude
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue longitude = 2;</code>
     */
    public Builder clearLongitude() {  copyOnWrite();
      instance.clearLongitude();
      return this;
    }

    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    @java.lang.Override
    public boolean hasRadius() {
      return instance.hasRadius();
    }
    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.DoubleValue getRadius() {
      return instance.getRadius();
    }
    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    public Builder setRadius(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.setRadius(value);
      return this;
      }
    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    public Builder setRadius(
        com.google.protobuf.DoubleValue.Builder builderForValue) {
      copyOnWrite();
      instance.setRadius(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    public Builder mergeRadius(com.google.protobuf.DoubleValue value) {
      copyOnWrite();
      instance.mergeRadius(value);
      return this;
    }
    /**
     * <pre>
     * radius
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue radius = 3;</code>
     */
    public Builder clearRadius() {  copyOnWrite();
      instance.clearRadius();
      return this;
    }

    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    @java.lang.Override
    public boolean hasAddress() {
      return instance.hasAddress();
    }
    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getAddress() {
      return instance.getAddress();
    }
    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    public Builder setAddress(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setAddress(value);
      return this;
      }
    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    public Builder setAddress(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setAddress(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    public Builder mergeAddress(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeAddress(value);
      return this;
    }
    /**
     * <pre>
     * address
     * </pre>
     *
     * <code>.google.protobuf.StringValue address = 4;</code>
     */
    public Builder clearAddress() {  copyOnWrite();
      instance.clearAddress();
      return this;
    }

    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    @java.lang.Override
    public boolean hasZipCode() {
      return instance.hasZipCode();
    }
    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getZipCode() {
      return instance.getZipCode();
    }
    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    public Builder setZipCode(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setZipCode(value);
      return this;
      }
    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    public Builder setZipCode(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setZipCode(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    public Builder mergeZipCode(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeZipCode(value);
      return this;
    }
    /**
     * <pre>
     * zipcode
     * </pre>
     *
     * <code>.google.protobuf.StringValue zip_code = 5;</code>
     */
    public Builder clearZipCode() {  copyOnWrite();
      instance.clearZipCode();
      return this;
    }

    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    @java.lang.Override
    public boolean hasCity() {
      return instance.hasCity();
    }
    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getCity() {
      return instance.getCity();
    }
    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    public Builder setCity(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
      }
    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    public Builder setCity(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setCity(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    public Builder mergeCity(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeCity(value);
      return this;
    }
    /**
     * <pre>
     * city
     * </pre>
     *
     * <code>.google.protobuf.StringValue city = 6;</code>
     */
    public Builder clearCity() {  copyOnWrite();
      instance.clearCity();
      return this;
    }

    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    @java.lang.Override
    public boolean hasCountryCode() {
      return instance.hasCountryCode();
    }
    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getCountryCode() {
      return instance.getCountryCode();
    }
    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    public Builder setCountryCode(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setCountryCode(value);
      return this;
      }
    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    public Builder setCountryCode(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setCountryCode(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    public Builder mergeCountryCode(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeCountryCode(value);
      return this;
    }
    /**
     * <pre>
     * country_code
     * </pre>
     *
     * <code>.google.protobuf.StringValue country_code = 7;</code>
     */
    public Builder clearCountryCode() {  copyOnWrite();
      instance.clearCountryCode();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:Position)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Position();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "latitude_",
            "longitude_",
            "radius_",
            "address_",
            "zipCode_",
            "city_",
            "countryCode_",
          };
          java.lang.String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\t\u0002\t" +
              "\u0003\t\u0004\t\u0005\t\u0006\t\u0007\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Position> parser = PARSER;
        if (parser == null) {
          synchronized (Position.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Position>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:Position)
  private static final Position DEFAULT_INSTANCE;
  static {
    Position defaultInstance = new Position();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Position.class, defaultInstance);
  }

  public static Position getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Position> PARSER;

  public static com.google.protobuf.Parser<Position> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
