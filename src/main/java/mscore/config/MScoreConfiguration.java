/*
 * Holds eleven optional settings as an immutable protocol buffer message and converts it to and
 * from its wire form. Instances come from Builder, either fresh or from newBuilder(), which copies
 * every field plus any unrecognised wire bytes, and build() hands them all to the constructor. The
 * nested adapter handles sizing, writing, reading and redacting. Its encodedSize and encode must
 * visit the same fields with the same tags so the reported length matches the bytes written. A
 * null field means absent, and it is neither written nor printed.
 */
package mscore.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import fr.v3d.model.proto.BoolValue;
import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.StringValue;

import java.io.IOException;

import okio.ByteString;

public final class MScoreConfiguration extends Message<MScoreConfiguration, MScoreConfiguration.Builder> {
  /**
   * One stateless adapter is shared by the constructor, by callers that encode or decode, and by
   * PostProcessingTracker's adapter for its tag 2. It is the first static initializer, so it
   * exists before any instance is built.
   */
  public static final ProtoAdapter<MScoreConfiguration> ADAPTER = new ProtoAdapter_MScoreConfiguration();

  /**
   * Each default below aliases the one before it, so every DEFAULT_ constant is zero (the first as
   * a Long). The builder never reads them, so a field left unset stays null instead of taking a
   * default.
   */
  public static final Long DEFAULT_EXPIRATION = 0L;

  public static final Integer DEFAULT_RETRY = 0;

  public static final Integer DEFAULT_MAX_RETRIES = DEFAULT_RETRY;

  public static final Integer DEFAULT_TIMEOUT = DEFAULT_MAX_RETRIES;

  public static final Integer DEFAULT_API_VERSION = DEFAULT_TIMEOUT;

  public static final Integer DEFAULT_PORT = DEFAULT_API_VERSION;

  /**
   * Wire tag 1, written as int64. The Integer fields that follow use int32 under tags 2, 3, 5, 11
   * and 12, and url is a string under tag 4.
   */
  public final Long expiration;

  public final Integer retry;

  public final Integer maxRetries;

  public final String url;

  public final Integer timeout;

  /**
   * Tags 6 to 9 hold wrapper messages, so they are encoded as length-prefixed sub-messages, and
   * they are the only fields redact() changes.
   */
  public final StringValue samples;

  public final StringValue mscoreStepConfig;

  public final Int32Value sid;

  public final BoolValue gpsEnabled;

  /**
   * No field uses tag 10. A tag-10 value read from the wire therefore lands in unknownFields and
   * is written back after the known fields.
   */
  public final Integer apiVersion;

  public final Integer port;

  public MScoreConfiguration(Long expiration, Integer retry, Integer maxRetries, String url,
      Integer timeout, StringValue samples, StringValue mscoreStepConfig, Int32Value sid,
      BoolValue gpsEnabled, Integer apiVersion, Integer port, ByteString unknownFields) {
    // The superclass keeps the adapter and the leftover bytes; unknownFields is the raw encoding
    // of every tag this class does not recognise.
    super(ADAPTER, unknownFields);
    this.expiration = expiration;
    this.retry = retry;
    this.maxRetries = maxRetries;
    this.url = url;
    this.timeout = timeout;
    this.samples = samples;
    this.mscoreStepConfig = mscoreStepConfig;
    this.sid = sid;
    this.gpsEnabled = gpsEnabled;
    this.apiVersion = apiVersion;
    this.port = port;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field reference into a new builder, so reassigning builder fields leaves this
    // instance untouched. Unknown fields are carried over so a rebuilt message keeps them.
    Builder builder = new Builder();
    builder.expiration = expiration;
    builder.retry = retry;
    builder.maxRetries = maxRetries;
    builder.url = url;
    builder.timeout = timeout;
    builder.samples = samples;
    builder.mscoreStepConfig = mscoreStepConfig;
    builder.sid = sid;
    builder.gpsEnabled = gpsEnabled;
    builder.apiVersion = apiVersion;
    builder.port = port;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MScoreConfiguration)) return false;
    MScoreConfiguration o = (MScoreConfiguration) other;
    // Unknown fields are compared first. Two instances with equal known fields still differ if
    // only one kept extra wire data. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expiration, o.expiration)
        && Internal.equals(retry, o.retry)
        && Internal.equals(maxRetries, o.maxRetries)
        && Internal.equals(url, o.url)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(samples, o.samples)
        && Internal.equals(mscoreStepConfig, o.mscoreStepConfig)
        && Internal.equals(sid, o.sid)
        && Internal.equals(gpsEnabled, o.gpsEnabled)
        && Internal.equals(apiVersion, o.apiVersion)
        && Internal.equals(port, o.port);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. If the
    // combined hash really is 0, it is recomputed on every call with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field hash, with null counting as 0, so position
      // matters. retry=1, maxRetries=2 gives a different hash from retry=2, maxRetries=1.
      result = result * 37 + (expiration != null ? expiration.hashCode() : 0);
      result = result * 37 + (retry != null ? retry.hashCode() : 0);
      result = result * 37 + (maxRetries != null ? maxRetries.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (samples != null ? samples.hashCode() : 0);
      result = result * 37 + (mscoreStepConfig != null ? mscoreStepConfig.hashCode() : 0);
      result = result * 37 + (sid != null ? sid.hashCode() : 0);
      result = result * 37 + (gpsEnabled != null ? gpsEnabled.hashCode() : 0);
      result = result * 37 + (apiVersion != null ? apiVersion.hashCode() : 0);
      result = result * 37 + (port != null ? port.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expiration != null) builder.append(", expiration=").append(expiration);
    if (retry != null) builder.append(", retry=").append(retry);
    if (maxRetries != null) builder.append(", max_retries=").append(maxRetries);
    if (url != null) builder.append(", url=").append(url);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (samples != null) builder.append(", samples=").append(samples);
    if (mscoreStepConfig != null) builder.append(", mscore_step_config=").append(mscoreStepConfig);
    if (sid != null) builder.append(", sid=").append(sid);
    if (gpsEnabled != null) builder.append(", gps_enabled=").append(gpsEnabled);
    if (apiVersion != null) builder.append(", api_version=").append(apiVersion);
    if (port != null) builder.append(", port=").append(port);
    // Every present field was appended with a leading ", ", and the first two characters are now
    // replaced by the class name and brace. With only retry=3 set, ", retry=3" becomes
    // "MScoreConfiguration{retry=3}". With nothing set, the empty buffer yields
    // "MScoreConfiguration{}".
    return builder.replace(0, 2, "MScoreConfiguration{").append('}').toString();
  }

  /**
   * Mutable holder used by decode() and newBuilder(). Its public fields can also be assigned
   * directly, as redact() does, and build() can be called again to make another instance.
   */
  public static final class Builder extends Message.Builder<MScoreConfiguration, Builder> {
    public Long expiration;

    public Integer retry;

    public Integer maxRetries;

    public String url;

    public Integer timeout;

    public StringValue samples;

    public StringValue mscoreStepConfig;

    public Int32Value sid;

    public BoolValue gpsEnabled;

    public Integer apiVersion;

    public Integer port;

    public Builder() {
    }

    public Builder setExpiration(Long expiration) {
      this.expiration = expiration;
      return this;
    }

    public Builder setRetry(Integer retry) {
      this.retry = retry;
      return this;
    }

    public Builder setMaxRetries(Integer maxRetries) {
      this.maxRetries = maxRetries;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setTimeout(Integer timeout) {
      this.timeout = timeout;
      return this;
    }

    public Builder setSamples(StringValue samples) {
      this.samples = samples;
      return this;
    }

    public Builder setMscoreStepConfig(StringValue mscoreStepConfig) {
      this.mscoreStepConfig = mscoreStepConfig;
      return this;
    }

    public Builder setSid(Int32Value sid) {
      this.sid = sid;
      return this;
    }

    public Builder setGpsEnabled(BoolValue gpsEnabled) {
      this.gpsEnabled = gpsEnabled;
      return this;
    }

    public Builder setApiVersion(Integer apiVersion) {
      this.apiVersion = apiVersion;
      return this;
    }

    public Builder setPort(Integer port) {
      this.port = port;
      return this;
    }

    @Override
    public MScoreConfiguration build() {
      // buildUnknownFields() turns whatever addUnknownField or addUnknownFields collected into the
      // byte string the message keeps.
      return new MScoreConfiguration(expiration, retry, maxRetries, url, timeout, samples, mscoreStepConfig, sid, gpsEnabled, apiVersion, port, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MScoreConfiguration extends ProtoAdapter<MScoreConfiguration> {
    ProtoAdapter_MScoreConfiguration() {
      // LENGTH_DELIMITED because, when embedded in a parent, a whole message is written as a
      // length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, MScoreConfiguration.class);
    }

    @Override
    public int encodedSize(MScoreConfiguration value) {
      // Each present value costs its key plus its payload. For example, retry=3 under tag 2 takes
      // one key byte and one varint byte, 2 in total, while a negative int32 takes a 10-byte
      // varint. Unknown bytes are counted at their stored length.
      return (value.expiration != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.expiration) : 0)
          + (value.retry != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.retry) : 0)
          + (value.maxRetries != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.maxRetries) : 0)
          + (value.url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.url) : 0)
          + (value.timeout != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.timeout) : 0)
          + (value.samples != null ? StringValue.ADAPTER.encodedSizeWithTag(6, value.samples) : 0)
          + (value.mscoreStepConfig != null ? StringValue.ADAPTER.encodedSizeWithTag(7, value.mscoreStepConfig) : 0)
          + (value.sid != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.sid) : 0)
          + (value.gpsEnabled != null ? BoolValue.ADAPTER.encodedSizeWithTag(9, value.gpsEnabled) : 0)
          + (value.apiVersion != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.apiVersion) : 0)
          + (value.port != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.port) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MScoreConfiguration value) throws IOException {
      // Fields are written in tag order, with nulls skipped. The raw unknown bytes go last, so a
      // decoded message with extra tags re-encodes them after the known fields.
      if (value.expiration != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.expiration);
      if (value.retry != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.retry);
      if (value.maxRetries != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.maxRetries);
      if (value.url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.url);
      if (value.timeout != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.timeout);
      if (value.samples != null) StringValue.ADAPTER.encodeWithTag(writer, 6, value.samples);
      if (value.mscoreStepConfig != null) StringValue.ADAPTER.encodeWithTag(writer, 7, value.mscoreStepConfig);
      if (value.sid != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.sid);
      if (value.gpsEnabled != null) BoolValue.ADAPTER.encodeWithTag(writer, 9, value.gpsEnabled);
      if (value.apiVersion != null) ProtoAdapter.INT32.encodeWithTag(writer, 11, value.apiVersion);
      if (value.port != null) ProtoAdapter.INT32.encodeWithTag(writer, 12, value.port);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MScoreConfiguration decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read with a token. When this message is nested in
      // a parent, nextTag returns -1 at this message's end instead of running into the parent's
      // bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later value overwrites the earlier one through
          // the setter.
          case 1: builder.setExpiration(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.setRetry(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setMaxRetries(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.setTimeout(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.setSamples(StringValue.ADAPTER.decode(reader)); break;
          case 7: builder.setMscoreStepConfig(StringValue.ADAPTER.decode(reader)); break;
          case 8: builder.setSid(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.setGpsEnabled(BoolValue.ADAPTER.decode(reader)); break;
          case 11: builder.setApiVersion(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.setPort(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag, including 10, is read with the raw adapter for its wire type and
            // stored so it survives re-encoding.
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
    public MScoreConfiguration redact(MScoreConfiguration value) {
      // Redaction starts from a copy and sends each wrapper field through its own adapter's
      // redact. Plain numbers and url stay unchanged, and unknown fields are dropped entirely.
      Builder builder = value.newBuilder();
      if (builder.samples != null) builder.samples = StringValue.ADAPTER.redact(builder.samples);
      if (builder.mscoreStepConfig != null) builder.mscoreStepConfig = StringValue.ADAPTER.redact(builder.mscoreStepConfig);
      if (builder.sid != null) builder.sid = Int32Value.ADAPTER.redact(builder.sid);
      if (builder.gpsEnabled != null) builder.gpsEnabled = BoolValue.ADAPTER.redact(builder.gpsEnabled);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
