package fr.v3d.model.proto.agent;

public final class Radio extends
        com.google.protobuf.GeneratedMessageLite<
                Radio, Radio.Builder> implements
        RadioOrBuilder {
  private Radio() {
  }
  public static final int CELL_IDENTITY_FIELD_NUMBER = 1;
  private com.google.protobuf.Int64Value cellIdentity_;
  /**
   * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
   */
  @java.lang.Override
  public boolean hasCellIdentity() {
    return cellIdentity_ != null;
  }
  /**
   * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int64Value getCellIdentity() {
    return cellIdentity_ == null ? com.google.protobuf.Int64Value.getDefaultInstance() : cellIdentity_;
  }
  /**
   * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
   */
  private void setCellIdentity(com.google.protobuf.Int64Value value) {
    value.getClass();
  cellIdentity_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
   */
  private void mergeCellIdentity(com.google.protobuf.Int64Value value) {
    value.getClass();
  if (cellIdentity_ != null &&
        cellIdentity_ != com.google.protobuf.Int64Value.getDefaultInstance()) {
      cellIdentity_ =
        com.google.protobuf.Int64Value.newBuilder(cellIdentity_).mergeFrom(value).buildPartial();
    } else {
      cellIdentity_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
   */
  private void clearCellIdentity() {  cellIdentity_ = null;
    
  }

  public static final int LAC_TAC_FIELD_NUMBER = 2;
  private com.google.protobuf.Int32Value lacTac_;
  /**
   * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
   */
  @java.lang.Override
  public boolean hasLacTac() {
    return lacTac_ != null;
  }
  /**
   * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getLacTac() {
    return lacTac_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : lacTac_;
  }
  /**
   * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
   */
  private void setLacTac(com.google.protobuf.Int32Value value) {
    value.getClass();
  lacTac_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
   */
  private void mergeLacTac(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (lacTac_ != null &&
        lacTac_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      lacTac_ =
        com.google.protobuf.Int32Value.newBuilder(lacTac_).mergeFrom(value).buildPartial();
    } else {
      lacTac_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
   */
  private void clearLacTac() {  lacTac_ = null;
    
  }

  public static final int RNC_FIELD_NUMBER = 3;
  private com.google.protobuf.Int32Value rnc_;
  /**
   * <code>.google.protobuf.Int32Value rnc = 3;</code>
   */
  @java.lang.Override
  public boolean hasRnc() {
    return rnc_ != null;
  }
  /**
   * <code>.google.protobuf.Int32Value rnc = 3;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getRnc() {
    return rnc_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : rnc_;
  }
  /**
   * <code>.google.protobuf.Int32Value rnc = 3;</code>
   */
  private void setRnc(com.google.protobuf.Int32Value value) {
    value.getClass();
  rnc_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int32Value rnc = 3;</code>
   */
  private void mergeRnc(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (rnc_ != null &&
        rnc_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      rnc_ =
        com.google.protobuf.Int32Value.newBuilder(rnc_).mergeFrom(value).buildPartial();
    } else {
      rnc_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int32Value rnc = 3;</code>
   */
  private void clearRnc() {  rnc_ = null;
    
  }

  public static final int ENODE_B_FIELD_NUMBER = 4;
  private com.google.protobuf.Int32Value enodeB_;
  /**
   * <code>.google.protobuf.Int32Value enode_b = 4;</code>
   */
  @java.lang.Override
  public boolean hasEnodeB() {
    return enodeB_ != null;
  }
  /**
   * <code>.google.protobuf.Int32Value enode_b = 4;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getEnodeB() {
    return enodeB_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : enodeB_;
  }
  /**
   * <code>.google.protobuf.Int32Value enode_b = 4;</code>
   */
  private void setEnodeB(com.google.protobuf.Int32Value value) {
    value.getClass();
  enodeB_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int32Value enode_b = 4;</code>
   */
  private void mergeEnodeB(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (enodeB_ != null &&
        enodeB_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      enodeB_ =
        com.google.protobuf.Int32Value.newBuilder(enodeB_).mergeFrom(value).buildPartial();
    } else {
      enodeB_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int32Value enode_b = 4;</code>
   */
  private void clearEnodeB() {  enodeB_ = null;
    
  }

  public static final int BEARER_FIELD_NUMBER = 5;
  private com.google.protobuf.Int32Value bearer_;
  /**
   * <code>.google.protobuf.Int32Value bearer = 5;</code>
   */
  @java.lang.Override
  public boolean hasBearer() {
    return bearer_ != null;
  }
  /**
   * <code>.google.protobuf.Int32Value bearer = 5;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getBearer() {
    return bearer_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : bearer_;
  }
  /**
   * <code>.google.protobuf.Int32Value bearer = 5;</code>
   */
  private void setBearer(com.google.protobuf.Int32Value value) {
    value.getClass();
  bearer_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int32Value bearer = 5;</code>
   */
  private void mergeBearer(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (bearer_ != null &&
        bearer_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      bearer_ =
        com.google.protobuf.Int32Value.newBuilder(bearer_).mergeFrom(value).buildPartial();
    } else {
      bearer_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int32Value bearer = 5;</code>
   */
  private void clearBearer() {  bearer_ = null;
    
  }

  public static final int RSSI_FIELD_NUMBER = 6;
  private com.google.protobuf.Int32Value rssi_;
  /**
   * <code>.google.protobuf.Int32Value rssi = 6;</code>
   */
  @java.lang.Override
  public boolean hasRssi() {
    return rssi_ != null;
  }
  /**
   * <code>.google.protobuf.Int32Value rssi = 6;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getRssi() {
    return rssi_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : rssi_;
  }
  /**
   * <code>.google.protobuf.Int32Value rssi = 6;</code>
   */
  private void setRssi(com.google.protobuf.Int32Value value) {
    value.getClass();
  rssi_ = value;
    
    }
  /**
   * <code>.google.protobuf.Int32Value rssi = 6;</code>
   */
  private void mergeRssi(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (rssi_ != null &&
        rssi_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      rssi_ =
        com.google.protobuf.Int32Value.newBuilder(rssi_).mergeFrom(value).buildPartial();
    } else {
      rssi_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.Int32Value rssi = 6;</code>
   */
  private void clearRssi() {  rssi_ = null;
    
  }

  public static final int SERVED_SIGNAL_FIELD_NUMBER = 7;
  private com.google.protobuf.FloatValue servedSignal_;
  /**
   * <code>.google.protobuf.FloatValue served_signal = 7;</code>
   */
  @java.lang.Override
  public boolean hasServedSignal() {
    return servedSignal_ != null;
  }
  /**
   * <code>.google.protobuf.FloatValue served_signal = 7;</code>
   */
  @java.lang.Override
  public com.google.protobuf.FloatValue getServedSignal() {
    return servedSignal_ == null ? com.google.protobuf.FloatValue.getDefaultInstance() : servedSignal_;
  }
  /**
   * <code>.google.protobuf.FloatValue served_signal = 7;</code>
   */
  private void setServedSignal(com.google.protobuf.FloatValue value) {
    value.getClass();
  servedSignal_ = value;
    
    }
  /**
   * <code>.google.protobuf.FloatValue served_signal = 7;</code>
   */
  private void mergeServedSignal(com.google.protobuf.FloatValue value) {
    value.getClass();
  if (servedSignal_ != null &&
        servedSignal_ != com.google.protobuf.FloatValue.getDefaultInstance()) {
      servedSignal_ =
        com.google.protobuf.FloatValue.newBuilder(servedSignal_).mergeFrom(value).buildPartial();
    } else {
      servedSignal_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.FloatValue served_signal = 7;</code>
   */
  private void clearServedSignal() {  servedSignal_ = null;
    
  }

  public static final int SIGNAL_QUALITY_FIELD_NUMBER = 8;
  private com.google.protobuf.FloatValue signalQuality_;
  /**
   * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
   */
  @java.lang.Override
  public boolean hasSignalQuality() {
    return signalQuality_ != null;
  }
  /**
   * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
   */
  @java.lang.Override
  public com.google.protobuf.FloatValue getSignalQuality() {
    return signalQuality_ == null ? com.google.protobuf.FloatValue.getDefaultInstance() : signalQuality_;
  }
  /**
   * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
   */
  private void setSignalQuality(com.google.protobuf.FloatValue value) {
    value.getClass();
  signalQuality_ = value;
    
    }
  /**
   * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
   */
  private void mergeSignalQuality(com.google.protobuf.FloatValue value) {
    value.getClass();
  if (signalQuality_ != null &&
        signalQuality_ != com.google.protobuf.FloatValue.getDefaultInstance()) {
      signalQuality_ =
        com.google.protobuf.FloatValue.newBuilder(signalQuality_).mergeFrom(value).buildPartial();
    } else {
      signalQuality_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
   */
  private void clearSignalQuality() {  signalQuality_ = null;
    
  }

  public static final int IMSI_FIELD_NUMBER = 9;
  private com.google.protobuf.StringValue imsi_;
  /**
   * <code>.google.protobuf.StringValue imsi = 9;</code>
   */
  @java.lang.Override
  public boolean hasImsi() {
    return imsi_ != null;
  }
  /**
   * <code>.google.protobuf.StringValue imsi = 9;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getImsi() {
    return imsi_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : imsi_;
  }
  /**
   * <code>.google.protobuf.StringValue imsi = 9;</code>
   */
  private void setImsi(com.google.protobuf.StringValue value) {
    value.getClass();
  imsi_ = value;
    
    }
  /**
   * <code>.google.protobuf.StringValue imsi = 9;</code>
   */
  private void mergeImsi(com.google.protobuf.StringValue value) {
    value.getClass();
  if (imsi_ != null &&
        imsi_ != com.google.protobuf.StringValue.getDefaultInstance()) {
      imsi_ =
        com.google.protobuf.StringValue.newBuilder(imsi_).mergeFrom(value).buildPartial();
    } else {
      imsi_ = value;
    }
    
  }
  /**
   * <code>.google.protobuf.StringValue imsi = 9;</code>
   */
  private void clearImsi() {  imsi_ = null;
    
  }

  public static final int MSISDN_FIELD_NUMBER = 10;
  private com.google.protobuf.StringValue msisdn_;
  /**
   * <pre>
   * Mobile number / phone number
   * </pre>
   *
   * <code>.google.protobuf.StringValue msisdn = 10;</code>
   */
  @java.lang.Override
  public boolean hasMsisdn() {
    return msisdn_ != null;
  }
  /**
   * <pre>
   * Mobile number / phone number
   * </pre>
   *
   * <code>.google.protobuf.StringValue msisdn = 10;</code>
   */
  @java.lang.Override
  public com.google.protobuf.StringValue getMsisdn() {
    return msisdn_ == null ? com.google.protobuf.StringValue.getDefaultInstance() : msisdn_;
  }
  /**
   * <pre>
   * Mobile number / phone number
   * </pre>
   *
   * <code>.google.protobuf.StringValue msisdn = 10;</code>
   */
  private void setMsisdn(com.google.protobuf.StringValue value) {
    value.getClass();
  msisdn_ = value;
    
    }
  /**
   * <pre>
   * Mobile number / phone number
   * </pre>
   *
   * <code>.google.protobuf.StringValue msisdn = 10;</code>
   */
  private void mergeMsisdn(com.google.protobuf.StringValue value) {
    value.getClass();
  if (msisdn_ != null &&
        msisdn_ != com.google.protobuf.StringValue.getDefaultInstance()) {
      msisdn_ =
        com.google.protobuf.StringValue.newBuilder(msisdn_).mergeFrom(value).buildPartial();
    } else {
      msisdn_ = value;
    }
    
  }
  /**
   * <pre>
   * Mobile number / phone number
   * </pre>
   *
   * <code>.google.protobuf.StringValue msisdn = 10;</code>
   */
  private void clearMsisdn() {  msisdn_ = null;
    
  }

  public static final int MCC_FIELD_NUMBER = 11;
  private com.google.protobuf.Int32Value mcc_;
  /**
   * <pre>
   * Mobile Country Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mcc = 11;</code>
   */
  @java.lang.Override
  public boolean hasMcc() {
    return mcc_ != null;
  }
  /**
   * <pre>
   * Mobile Country Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mcc = 11;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getMcc() {
    return mcc_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : mcc_;
  }
  /**
   * <pre>
   * Mobile Country Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mcc = 11;</code>
   */
  private void setMcc(com.google.protobuf.Int32Value value) {
    value.getClass();
  mcc_ = value;
    
    }
  /**
   * <pre>
   * Mobile Country Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mcc = 11;</code>
   */
  private void mergeMcc(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (mcc_ != null &&
        mcc_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      mcc_ =
        com.google.protobuf.Int32Value.newBuilder(mcc_).mergeFrom(value).buildPartial();
    } else {
      mcc_ = value;
    }
    
  }
  /**
   * <pre>
   * Mobile Country Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mcc = 11;</code>
   */
  private void clearMcc() {  mcc_ = null;
    
  }

  public static final int MNC_FIELD_NUMBER = 12;
  private com.google.protobuf.Int32Value mnc_;
  /**
   * <pre>
   * Mobile Network Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mnc = 12;</code>
   */
  @java.lang.Override
  public boolean hasMnc() {
    return mnc_ != null;
  }
  /**
   * <pre>
   * Mobile Network Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mnc = 12;</code>
   */
  @java.lang.Override
  public com.google.protobuf.Int32Value getMnc() {
    return mnc_ == null ? com.google.protobuf.Int32Value.getDefaultInstance() : mnc_;
  }
  /**
   * <pre>
   * Mobile Network Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mnc = 12;</code>
   */
  private void setMnc(com.google.protobuf.Int32Value value) {
    value.getClass();
  mnc_ = value;
    
    }
  /**
   * <pre>
   * Mobile Network Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mnc = 12;</code>
   */
  private void mergeMnc(com.google.protobuf.Int32Value value) {
    value.getClass();
  if (mnc_ != null &&
        mnc_ != com.google.protobuf.Int32Value.getDefaultInstance()) {
      mnc_ =
        com.google.protobuf.Int32Value.newBuilder(mnc_).mergeFrom(value).buildPartial();
    } else {
      mnc_ = value;
    }
    
  }
  /**
   * <pre>
   * Mobile Network Code
   * </pre>
   *
   * <code>.google.protobuf.Int32Value mnc = 12;</code>
   */
  private void clearMnc() {  mnc_ = null;
    
  }

  public static Radio parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Radio parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Radio parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Radio parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Radio parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Radio parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Radio parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Radio parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Radio parseDelimitedFrom(java.io.InputStream input)

      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Radio parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Radio parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Radio parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Radio prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Radio, Builder> implements
      RadioOrBuilder {
    // Construct using fr.v3d.model.proto.agent.Radio.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    @java.lang.Override
    public boolean hasCellIdentity() {
      return instance.hasCellIdentity();
    }
    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int64Value getCellIdentity() {
      return instance.getCellIdentity();
    }
    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    public Builder setCellIdentity(com.google.protobuf.Int64Value value) {
      copyOnWrite();
      instance.setCellIdentity(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    public Builder setCellIdentity(
        com.google.protobuf.Int64Value.Builder builderForValue) {
      copyOnWrite();
      instance.setCellIdentity(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    public Builder mergeCellIdentity(com.google.protobuf.Int64Value value) {
      copyOnWrite();
      instance.mergeCellIdentity(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int64Value cell_identity = 1;</code>
     */
    public Builder clearCellIdentity() {  copyOnWrite();
      instance.clearCellIdentity();
      return this;
    }

    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    @java.lang.Override
    public boolean hasLacTac() {
      return instance.hasLacTac();
    }
    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getLacTac() {
      return instance.getLacTac();
    }
    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    public Builder setLacTac(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setLacTac(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    public Builder setLacTac(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setLacTac(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    public Builder mergeLacTac(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeLacTac(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value lac_tac = 2;</code>
     */
    public Builder clearLacTac() {  copyOnWrite();
      instance.clearLacTac();
      return this;
    }

    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    @java.lang.Override
    public boolean hasRnc() {
      return instance.hasRnc();
    }
    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getRnc() {
      return instance.getRnc();
    }
    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    public Builder setRnc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setRnc(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    public Builder setRnc(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setRnc(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    public Builder mergeRnc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeRnc(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value rnc = 3;</code>
     */
    public Builder clearRnc() {  copyOnWrite();
      instance.clearRnc();
      return this;
    }

    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    @java.lang.Override
    public boolean hasEnodeB() {
      return instance.hasEnodeB();
    }
    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getEnodeB() {
      return instance.getEnodeB();
    }
    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    public Builder setEnodeB(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setEnodeB(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    public Builder setEnodeB(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setEnodeB(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    public Builder mergeEnodeB(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeEnodeB(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value enode_b = 4;</code>
     */
    public Builder clearEnodeB() {  copyOnWrite();
      instance.clearEnodeB();
      return this;
    }

    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    @java.lang.Override
    public boolean hasBearer() {
      return instance.hasBearer();
    }
    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getBearer() {
      return instance.getBearer();
    }
    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    public Builder setBearer(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setBearer(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    public Builder setBearer(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setBearer(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    public Builder mergeBearer(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeBearer(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value bearer = 5;</code>
     */
    public Builder clearBearer() {  copyOnWrite();
      instance.clearBearer();
      return this;
    }

    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    @java.lang.Override
    public boolean hasRssi() {
      return instance.hasRssi();
    }
    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getRssi() {
      return instance.getRssi();
    }
    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    public Builder setRssi(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setRssi(value);
      return this;
      }
    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    public Builder setRssi(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setRssi(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    public Builder mergeRssi(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeRssi(value);
      return this;
    }
    /**
     * <code>.google.protobuf.Int32Value rssi = 6;</code>
     */
    public Builder clearRssi() {  copyOnWrite();
      instance.clearRssi();
      return this;
    }

    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    @java.lang.Override
    public boolean hasServedSignal() {
      return instance.hasServedSignal();
    }
    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.FloatValue getServedSignal() {
      return instance.getServedSignal();
    }
    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    public Builder setServedSignal(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.setServedSignal(value);
      return this;
      }
    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    public Builder setServedSignal(
        com.google.protobuf.FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setServedSignal(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    public Builder mergeServedSignal(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.mergeServedSignal(value);
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue served_signal = 7;</code>
     */
    public Builder clearServedSignal() {  copyOnWrite();
      instance.clearServedSignal();
      return this;
    }

    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    @java.lang.Override
    public boolean hasSignalQuality() {
      return instance.hasSignalQuality();
    }
    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    @java.lang.Override
    public com.google.protobuf.FloatValue getSignalQuality() {
      return instance.getSignalQuality();
    }
    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    public Builder setSignalQuality(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.setSignalQuality(value);
      return this;
      }
    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    public Builder setSignalQuality(
        com.google.protobuf.FloatValue.Builder builderForValue) {
      copyOnWrite();
      instance.setSignalQuality(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    public Builder mergeSignalQuality(com.google.protobuf.FloatValue value) {
      copyOnWrite();
      instance.mergeSignalQuality(value);
      return this;
    }
    /**
     * <code>.google.protobuf.FloatValue signal_quality = 8;</code>
     */
    public Builder clearSignalQuality() {  copyOnWrite();
      instance.clearSignalQuality();
      return this;
    }

    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    @java.lang.Override
    public boolean hasImsi() {
      return instance.hasImsi();
    }
    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getImsi() {
      return instance.getImsi();
    }
    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    public Builder setImsi(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setImsi(value);
      return this;
      }
    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    public Builder setImsi(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setImsi(builderForValue.build());
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    public Builder mergeImsi(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeImsi(value);
      return this;
    }
    /**
     * <code>.google.protobuf.StringValue imsi = 9;</code>
     */
    public Builder clearImsi() {  copyOnWrite();
      instance.clearImsi();
      return this;
    }

    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    @java.lang.Override
    public boolean hasMsisdn() {
      return instance.hasMsisdn();
    }
    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.StringValue getMsisdn() {
      return instance.getMsisdn();
    }
    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    public Builder setMsisdn(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.setMsisdn(value);
      return this;
      }
    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    public Builder setMsisdn(
        com.google.protobuf.StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setMsisdn(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    public Builder mergeMsisdn(com.google.protobuf.StringValue value) {
      copyOnWrite();
      instance.mergeMsisdn(value);
      return this;
    }
    /**
     * <pre>
     * Mobile number / phone number
     * </pre>
     *
     * <code>.google.protobuf.StringValue msisdn = 10;</code>
     */
    public Builder clearMsisdn() {  copyOnWrite();
      instance.clearMsisdn();
      return this;
    }

    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    @java.lang.Override
    public boolean hasMcc() {
      return instance.hasMcc();
    }
    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getMcc() {
      return instance.getMcc();
    }
    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    public Builder setMcc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setMcc(value);
      return this;
      }
    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    public Builder setMcc(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setMcc(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    public Builder mergeMcc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeMcc(value);
      return this;
    }
    /**
     * <pre>
     * Mobile Country Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mcc = 11;</code>
     */
    public Builder clearMcc() {  copyOnWrite();
      instance.clearMcc();
      return this;
    }

    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    @java.lang.Override
    public boolean hasMnc() {
      return instance.hasMnc();
    }
    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    @java.lang.Override
    public com.google.protobuf.Int32Value getMnc() {
      return instance.getMnc();
    }
    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    public Builder setMnc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.setMnc(value);
      return this;
      }
    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    public Builder setMnc(
        com.google.protobuf.Int32Value.Builder builderForValue) {
      copyOnWrite();
      instance.setMnc(builderForValue.build());
      return this;
    }
    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    public Builder mergeMnc(com.google.protobuf.Int32Value value) {
      copyOnWrite();
      instance.mergeMnc(value);
      return this;
    }
    /**
     * <pre>
     * Mobile Network Code
     * </pre>
     *
     * <code>.google.protobuf.Int32Value mnc = 12;</code>
     */
    public Builder clearMnc() {  copyOnWrite();
      instance.clearMnc();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Radio();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "cellIdentity_",
            "lacTac_",
            "rnc_",
            "enodeB_",
            "bearer_",
            "rssi_",
            "servedSignal_",
            "signalQuality_",
            "imsi_",
            "msisdn_",
            "mcc_",
            "mnc_",
          };
          java.lang.String info =
              "\u0000\f\u0000\u0000\u0001\f\f\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t\u0004\t" +
              "\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Radio> parser = PARSER;
        if (parser == null) {
          synchronized (Radio.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Radio>(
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


  private static final Radio DEFAULT_INSTANCE;
  static {
    Radio defaultInstance = new Radio();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Radio.class, defaultInstance);
  }

  public static Radio getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Radio> PARSER;

  public static com.google.protobuf.Parser<Radio> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
