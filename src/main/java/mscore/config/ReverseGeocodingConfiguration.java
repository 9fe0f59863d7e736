package mscore.config;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The reverse geocoding section of a post-processing tracker: until when the address may still be looked up, and
 * the attempts made and allowed. All fields are nullable; null fields are not encoded.
 */
public final class ReverseGeocodingConfiguration extends Message<ReverseGeocodingConfiguration, ReverseGeocodingConfiguration.Builder> {
  public static final ProtoAdapter<ReverseGeocodingConfiguration> ADAPTER = new ProtoAdapter_ReverseGeocodingConfiguration();

  public final Long expirationDate;

  public final Integer retryCount;

  public final Integer maxRetries;

  public ReverseGeocodingConfiguration(Long expirationDate, Integer retryCount, Integer maxRetries, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.expirationDate = expirationDate;
    this.retryCount = retryCount;
    this.maxRetries = maxRetries;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.expirationDate = expirationDate;
    builder.retryCount = retryCount;
    builder.maxRetries = maxRetries;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReverseGeocodingConfiguration)) return false;
    ReverseGeocodingConfiguration o = (ReverseGeocodingConfiguration) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(expirationDate, o.expirationDate)
        && Internal.equals(retryCount, o.retryCount)
        && Internal.equals(maxRetries, o.maxRetries);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (expirationDate != null ? expirationDate.hashCode() : 0);
      result = result * 37 + (retryCount != null ? retryCount.hashCode() : 0);
      result = result * 37 + (maxRetries != null ? maxRetries.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (expirationDate != null) builder.append(", expiration_date=").append(expirationDate);
    if (retryCount != null) builder.append(", retry_count=").append(retryCount);
    if (maxRetries != null) builder.append(", max_retries=").append(maxRetries);
    return builder.replace(0, 2, "ReverseGeocodingConfiguration{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReverseGeocodingConfiguration, Builder> {
    public Long expirationDate;

    public Integer retryCount;

    public Integer maxRetries;

    public Builder setExpirationDate(Long expirationDate) {
      this.expirationDate = expirationDate;
      return this;
    }

    public Builder setRetryCount(Integer retryCount) {
      this.retryCount = retryCount;
      return this;
    }

    public Builder setMaxRetries(Integer maxRetries) {
      this.maxRetries = maxRetries;
      return this;
    }

    @Override
    public ReverseGeocodingConfiguration build() {
      return new ReverseGeocodingConfiguration(expirationDate, retryCount, maxRetries, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReverseGeocodingConfiguration extends ProtoAdapter<ReverseGeocodingConfiguration> {
    ProtoAdapter_ReverseGeocodingConfiguration() {
      super(FieldEncoding.LENGTH_DELIMITED, ReverseGeocodingConfiguration.class);
    }

    @Override
    public int encodedSize(ReverseGeocodingConfiguration value) {
      return (value.expirationDate != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.expirationDate) : 0)
          + (value.retryCount != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.retryCount) : 0)
          + (value.maxRetries != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.maxRetries) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReverseGeocodingConfiguration value) throws IOException {
      if (value.expirationDate != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.expirationDate);
      if (value.retryCount != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.retryCount);
      if (value.maxRetries != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.maxRetries);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReverseGeocodingConfiguration decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setExpirationDate(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.setRetryCount(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.setMaxRetries(ProtoAdapter.INT32.decode(reader)); break;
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
    public ReverseGeocodingConfiguration redact(ReverseGeocodingConfiguration value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
