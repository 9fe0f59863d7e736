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
 * Data session statistics of a netstat KPI (Kpi.netstat), with the radio last seen under coverage.
 */
public final class Netstat extends Message<Netstat, Netstat.Builder> {
  public static final ProtoAdapter<Netstat> ADAPTER = new ProtoAdapter_Netstat();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value netstat_session_time;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value netstat_session_stop;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.RadioBegin#ADAPTER"
  )
  public final RadioBegin last_see_under_coverage;

  public Netstat(Int32Value netstat_session_time, Int32Value netstat_session_stop, RadioBegin last_see_under_coverage, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.netstat_session_time = netstat_session_time;
    this.netstat_session_stop = netstat_session_stop;
    this.last_see_under_coverage = last_see_under_coverage;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.netstat_session_time = netstat_session_time;
    builder.netstat_session_stop = netstat_session_stop;
    builder.last_see_under_coverage = last_see_under_coverage;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Netstat)) return false;
    Netstat o = (Netstat) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(netstat_session_time, o.netstat_session_time)
        && Internal.equals(netstat_session_stop, o.netstat_session_stop)
        && Internal.equals(last_see_under_coverage, o.last_see_under_coverage);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (netstat_session_time != null ? netstat_session_time.hashCode() : 0);
      result = result * 37 + (netstat_session_stop != null ? netstat_session_stop.hashCode() : 0);
      result = result * 37 + (last_see_under_coverage != null ? last_see_under_coverage.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (netstat_session_time != null) builder.append(", netstat_session_time=").append(netstat_session_time);
    if (netstat_session_stop != null) builder.append(", netstat_session_stop=").append(netstat_session_stop);
    if (last_see_under_coverage != null) builder.append(", last_see_under_coverage=").append(last_see_under_coverage);
    return builder.replace(0, 2, "Netstat{").append('}').toString();
  }

  private static final class ProtoAdapter_Netstat extends ProtoAdapter<Netstat> {
    ProtoAdapter_Netstat() {
      super(FieldEncoding.LENGTH_DELIMITED, Netstat.class);
    }

    @Override
    public int encodedSize(Netstat value) {
      return 0
          + (value.netstat_session_time != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.netstat_session_time) : 0)
          + (value.netstat_session_stop != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.netstat_session_stop) : 0)
          + (value.last_see_under_coverage != null ? RadioBegin.ADAPTER.encodedSizeWithTag(3, value.last_see_under_coverage) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Netstat value) throws IOException {
      if (value.netstat_session_time != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.netstat_session_time);
      if (value.netstat_session_stop != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.netstat_session_stop);
      if (value.last_see_under_coverage != null) RadioBegin.ADAPTER.encodeWithTag(writer, 3, value.last_see_under_coverage);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Netstat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.netstat_session_time(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.netstat_session_stop(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.last_see_under_coverage(RadioBegin.ADAPTER.decode(reader)); break;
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
    public Netstat redact(Netstat value) {
      Builder builder = value.newBuilder();
      if (builder.netstat_session_time != null) builder.netstat_session_time = Int32Value.ADAPTER.redact(builder.netstat_session_time);
      if (builder.netstat_session_stop != null) builder.netstat_session_stop = Int32Value.ADAPTER.redact(builder.netstat_session_stop);
      if (builder.last_see_under_coverage != null) builder.last_see_under_coverage = RadioBegin.ADAPTER.redact(builder.last_see_under_coverage);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Netstat, Builder> {
    public Int32Value netstat_session_time;

    public Int32Value netstat_session_stop;

    public RadioBegin last_see_under_coverage;

    public Builder() {
    }

    public Builder netstat_session_time(Int32Value netstat_session_time) {
      this.netstat_session_time = netstat_session_time;
      return this;
    }

    public Builder netstat_session_stop(Int32Value netstat_session_stop) {
      this.netstat_session_stop = netstat_session_stop;
      return this;
    }

    public Builder last_see_under_coverage(RadioBegin last_see_under_coverage) {
      this.last_see_under_coverage = last_see_under_coverage;
      return this;
    }

    @Override
    public Netstat build() {
      return new Netstat(netstat_session_time, netstat_session_stop, last_see_under_coverage, super.buildUnknownFields());
    }
  }
}
