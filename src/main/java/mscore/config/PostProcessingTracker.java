/*
 * Bundles five optional sub-messages into one immutable protocol buffer message: a Kpi, an
 * MScoreConfiguration, a storage id, a ReverseGeocodingConfiguration and a cancelled-test flag.
 * Every field is itself a message, so sizing, encoding, decoding and redacting each delegate to
 * that field type's ADAPTER, nesting MScoreConfiguration's logic under tag 2. Builder collects
 * values during decode or from newBuilder(), and build() fixes them in a new instance. Unknown
 * tags are kept as raw bytes and written back after the known fields.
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
import fr.v3d.model.proto.Kpi;

import java.io.IOException;

import okio.ByteString;

public final class PostProcessingTracker extends Message<PostProcessingTracker, PostProcessingTracker.Builder> {
  /**
   * Shared adapter that calls MScoreConfiguration's ADAPTER for tag 2, so any change to that
   * class's encoding changes this message's bytes too.
   */
  public static final ProtoAdapter<PostProcessingTracker> ADAPTER = new ProtoAdapter_PostProcessingTracker();

  /**
   * All five fields are messages and may be null, meaning absent. Their tags run from 1 to 5 in
   * declaration order.
   */
  public final Kpi kpi;

  public final MScoreConfiguration mscoreConfiguration;

  public final Int32Value storageId;

  public final ReverseGeocodingConfiguration reverseGeocodingConfiguration;

  public final BoolValue reportCancelledTest;

  public PostProcessingTracker(Kpi kpi, MScoreConfiguration mscoreConfiguration, Int32Value storageId,
      ReverseGeocodingConfiguration reverseGeocodingConfiguration, BoolValue reportCancelledTest,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kpi = kpi;
    this.mscoreConfiguration = mscoreConfiguration;
    this.storageId = storageId;
    this.reverseGeocodingConfiguration = reverseGeocodingConfiguration;
    this.reportCancelledTest = reportCancelledTest;
  }

  @Override
  public Builder newBuilder() {
    // Copies each reference and the unknown bytes, so reassigning builder fields leaves this
    // instance unchanged.
    Builder builder = new Builder();
    builder.kpi = kpi;
    builder.mscoreConfiguration = mscoreConfiguration;
    builder.storageId = storageId;
    builder.reverseGeocodingConfiguration = reverseGeocodingConfiguration;
    builder.reportCancelledTest = reportCancelledTest;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PostProcessingTracker)) return false;
    PostProcessingTracker o = (PostProcessingTracker) other;
    // Nested fields compare through their own equals. For example, two MScoreConfiguration values
    // that differ only in unknown fields make the trackers unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(kpi, o.kpi)
        && Internal.equals(mscoreConfiguration, o.mscoreConfiguration)
        && Internal.equals(storageId, o.storageId)
        && Internal.equals(reverseGeocodingConfiguration, o.reverseGeocodingConfiguration)
        && Internal.equals(reportCancelledTest, o.reportCancelledTest);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed. The nested
    // MScoreConfiguration caches its own hash the same way, so repeated calls avoid walking it
    // again.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (kpi != null ? kpi.hashCode() : 0);
      result = result * 37 + (mscoreConfiguration != null ? mscoreConfiguration.hashCode() : 0);
      result = result * 37 + (storageId != null ? storageId.hashCode() : 0);
      result = result * 37 + (reverseGeocodingConfiguration != null ? reverseGeocodingConfiguration.hashCode() : 0);
      result = result * 37 + (reportCancelledTest != null ? reportCancelledTest.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (kpi != null) builder.append(", kpi=").append(kpi);
    if (mscoreConfiguration != null) builder.append(", mscore_configuration=").append(mscoreConfiguration);
    if (storageId != null) builder.append(", storage_id=").append(storageId);
    if (reverseGeocodingConfiguration != null) builder.append(", reverse_geocoding_configuration=").append(reverseGeocodingConfiguration);
    if (reportCancelledTest != null) builder.append(", report_cancelled_test=").append(reportCancelledTest);
    // The leading ", " of the first present field is swapped for the class name and brace. Nested
    // messages print through their own toString, so a tracker with only mscoreConfiguration set
    // prints "PostProcessingTracker{mscore_configuration=MScoreConfiguration{...}}".
    return builder.replace(0, 2, "PostProcessingTracker{").append('}').toString();
  }

  /**
   * Has only the implicit no-argument constructor, and each setter returns this so calls can be
   * chained.
   */
  public static final class Builder extends Message.Builder<PostProcessingTracker, Builder> {
    public Kpi kpi;

    public MScoreConfiguration mscoreConfiguration;

    public Int32Value storageId;

    public ReverseGeocodingConfiguration reverseGeocodingConfiguration;

    public BoolValue reportCancelledTest;

    public Builder setKpi(Kpi kpi) {
      this.kpi = kpi;
      return this;
    }

    public Builder setMscoreConfiguration(MScoreConfiguration mscoreConfiguration) {
      this.mscoreConfiguration = mscoreConfiguration;
      return this;
    }

    public Builder setStorageId(Int32Value storageId) {
      this.storageId = storageId;
      return this;
    }

    public Builder setReverseGeocodingConfiguration(
        ReverseGeocodingConfiguration reverseGeocodingConfiguration) {
      this.reverseGeocodingConfiguration = reverseGeocodingConfiguration;
      return this;
    }

    public Builder setReportCancelledTest(BoolValue reportCancelledTest) {
      this.reportCancelledTest = reportCancelledTest;
      return this;
    }

    @Override
    public PostProcessingTracker build() {
      // buildUnknownFields() passes the collected unknown bytes to the constructor so they reach
      // the finished message.
      return new PostProcessingTracker(kpi, mscoreConfiguration, storageId, reverseGeocodingConfiguration, reportCancelledTest, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PostProcessingTracker extends ProtoAdapter<PostProcessingTracker> {
    ProtoAdapter_PostProcessingTracker() {
      super(FieldEncoding.LENGTH_DELIMITED, PostProcessingTracker.class);
    }

    @Override
    public int encodedSize(PostProcessingTracker value) {
      // Each present sub-message costs its key, a varint length and its own encodedSize. The
      // MScoreConfiguration entry therefore recurses into that class's adapter, and the total must
      // equal what encode() writes.
      return (value.kpi != null ? Kpi.ADAPTER.encodedSizeWithTag(1, value.kpi) : 0)
          + (value.mscoreConfiguration != null ? MScoreConfiguration.ADAPTER.encodedSizeWithTag(2, value.mscoreConfiguration) : 0)
          + (value.storageId != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.storageId) : 0)
          + (value.reverseGeocodingConfiguration != null ? ReverseGeocodingConfiguration.ADAPTER.encodedSizeWithTag(4, value.reverseGeocodingConfiguration) : 0)
          + (value.reportCancelledTest != null ? BoolValue.ADAPTER.encodedSizeWithTag(5, value.reportCancelledTest) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PostProcessingTracker value) throws IOException {
      // Written in tag order, with nulls skipped and unknown bytes appended last, matching the sum
      // computed in encodedSize.
      if (value.kpi != null) Kpi.ADAPTER.encodeWithTag(writer, 1, value.kpi);
      if (value.mscoreConfiguration != null) MScoreConfiguration.ADAPTER.encodeWithTag(writer, 2, value.mscoreConfiguration);
      if (value.storageId != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.storageId);
      if (value.reverseGeocodingConfiguration != null) ReverseGeocodingConfiguration.ADAPTER.encodeWithTag(writer, 4, value.reverseGeocodingConfiguration);
      if (value.reportCancelledTest != null) BoolValue.ADAPTER.encodeWithTag(writer, 5, value.reportCancelledTest);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PostProcessingTracker decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message, so nested decoders such as MScoreConfiguration's stop at
      // their own length and hand control back here.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.setKpi(Kpi.ADAPTER.decode(reader)); break;
          case 2: builder.setMscoreConfiguration(MScoreConfiguration.ADAPTER.decode(reader)); break;
          case 3: builder.setStorageId(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.setReverseGeocodingConfiguration(ReverseGeocodingConfiguration.ADAPTER.decode(reader)); break;
          case 5: builder.setReportCancelledTest(BoolValue.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 to 5 are read by the raw adapter for their wire type and stored,
            // so they survive a decode and re-encode.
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
    public PostProcessingTracker redact(PostProcessingTracker value) {
      // Every field is a message, so each non-null one is redacted by its own adapter. For tag 2
      // this runs MScoreConfiguration's redact, which also clears that nested message's unknown
      // fields. Unknown fields at this level are dropped as well.
      Builder builder = value.newBuilder();
      if (builder.kpi != null) builder.kpi = Kpi.ADAPTER.redact(builder.kpi);
      if (builder.mscoreConfiguration != null) builder.mscoreConfiguration = MScoreConfiguration.ADAPTER.redact(builder.mscoreConfiguration);
      if (builder.storageId != null) builder.storageId = Int32Value.ADAPTER.redact(builder.storageId);
      if (builder.reverseGeocodingConfiguration != null) builder.reverseGeocodingConfiguration = ReverseGeocodingConfiguration.ADAPTER.redact(builder.reverseGeocodingConfiguration);
      if (builder.reportCancelledTest != null) builder.reportCancelledTest = BoolValue.ADAPTER.redact(builder.reportCancelledTest);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
