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
 * mScore part of a throughput or scoring KPI (Kpi.mscore): test type, server URL, score module, the shooter results, access points and beacon.
 */
public final class Mscore extends Message<Mscore, Mscore.Builder> {
  public static final ProtoAdapter<Mscore> ADAPTER = new ProtoAdapter_Mscore();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Shooter#ADAPTER"
  )
  public final Shooter shooter;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_test;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue mscore_server;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value mscore_module;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.WifiAccessPoints#ADAPTER"
  )
  public final WifiAccessPoints wifi_ap;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.WifiAccessPoints#ADAPTER"
  )
  public final WifiAccessPoints wifi_ap_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Beacon#ADAPTER"
  )
  public final Beacon beacon;

  public Mscore(Shooter shooter, StringValue mscore_test, StringValue mscore_server, Int32Value mscore_module, WifiAccessPoints wifi_ap, WifiAccessPoints wifi_ap_end, Beacon beacon, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.shooter = shooter;
    this.mscore_test = mscore_test;
    this.mscore_server = mscore_server;
    this.mscore_module = mscore_module;
    this.wifi_ap = wifi_ap;
    this.wifi_ap_end = wifi_ap_end;
    this.beacon = beacon;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.shooter = shooter;
    builder.mscore_test = mscore_test;
    builder.mscore_server = mscore_server;
    builder.mscore_module = mscore_module;
    builder.wifi_ap = wifi_ap;
    builder.wifi_ap_end = wifi_ap_end;
    builder.beacon = beacon;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Mscore)) return false;
    Mscore o = (Mscore) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(shooter, o.shooter)
        && Internal.equals(mscore_test, o.mscore_test)
        && Internal.equals(mscore_server, o.mscore_server)
        && Internal.equals(mscore_module, o.mscore_module)
        && Internal.equals(wifi_ap, o.wifi_ap)
        && Internal.equals(wifi_ap_end, o.wifi_ap_end)
        && Internal.equals(beacon, o.beacon);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (shooter != null ? shooter.hashCode() : 0);
      result = result * 37 + (mscore_test != null ? mscore_test.hashCode() : 0);
      result = result * 37 + (mscore_server != null ? mscore_server.hashCode() : 0);
      result = result * 37 + (mscore_module != null ? mscore_module.hashCode() : 0);
      result = result * 37 + (wifi_ap != null ? wifi_ap.hashCode() : 0);
      result = result * 37 + (wifi_ap_end != null ? wifi_ap_end.hashCode() : 0);
      result = result * 37 + (beacon != null ? beacon.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (shooter != null) builder.append(", shooter=").append(shooter);
    if (mscore_test != null) builder.append(", mscore_test=").append(mscore_test);
    if (mscore_server != null) builder.append(", mscore_server=").append(mscore_server);
    if (mscore_module != null) builder.append(", mscore_module=").append(mscore_module);
    if (wifi_ap != null) builder.append(", wifi_ap=").append(wifi_ap);
    if (wifi_ap_end != null) builder.append(", wifi_ap_end=").append(wifi_ap_end);
    if (beacon != null) builder.append(", beacon=").append(beacon);
    return builder.replace(0, 2, "Mscore{").append('}').toString();
  }

  private static final class ProtoAdapter_Mscore extends ProtoAdapter<Mscore> {
    ProtoAdapter_Mscore() {
      super(FieldEncoding.LENGTH_DELIMITED, Mscore.class);
    }

    @Override
    public int encodedSize(Mscore value) {
      return 0
          + (value.shooter != null ? Shooter.ADAPTER.encodedSizeWithTag(1, value.shooter) : 0)
          + (value.mscore_test != null ? StringValue.ADAPTER.encodedSizeWithTag(2, value.mscore_test) : 0)
          + (value.mscore_server != null ? StringValue.ADAPTER.encodedSizeWithTag(3, value.mscore_server) : 0)
          + (value.mscore_module != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.mscore_module) : 0)
          + (value.wifi_ap != null ? WifiAccessPoints.ADAPTER.encodedSizeWithTag(5, value.wifi_ap) : 0)
          + (value.wifi_ap_end != null ? WifiAccessPoints.ADAPTER.encodedSizeWithTag(6, value.wifi_ap_end) : 0)
          + (value.beacon != null ? Beacon.ADAPTER.encodedSizeWithTag(7, value.beacon) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Mscore value) throws IOException {
      if (value.shooter != null) Shooter.ADAPTER.encodeWithTag(writer, 1, value.shooter);
      if (value.mscore_test != null) StringValue.ADAPTER.encodeWithTag(writer, 2, value.mscore_test);
      if (value.mscore_server != null) StringValue.ADAPTER.encodeWithTag(writer, 3, value.mscore_server);
      if (value.mscore_module != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.mscore_module);
      if (value.wifi_ap != null) WifiAccessPoints.ADAPTER.encodeWithTag(writer, 5, value.wifi_ap);
      if (value.wifi_ap_end != null) WifiAccessPoints.ADAPTER.encodeWithTag(writer, 6, value.wifi_ap_end);
      if (value.beacon != null) Beacon.ADAPTER.encodeWithTag(writer, 7, value.beacon);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Mscore decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.shooter(Shooter.ADAPTER.decode(reader)); break;
          case 2: builder.mscore_test(StringValue.ADAPTER.decode(reader)); break;
          case 3: builder.mscore_server(StringValue.ADAPTER.decode(reader)); break;
          case 4: builder.mscore_module(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.wifi_ap(WifiAccessPoints.ADAPTER.decode(reader)); break;
          case 6: builder.wifi_ap_end(WifiAccessPoints.ADAPTER.decode(reader)); break;
          case 7: builder.beacon(Beacon.ADAPTER.decode(reader)); break;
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
    public Mscore redact(Mscore value) {
      Builder builder = value.newBuilder();
      if (builder.shooter != null) builder.shooter = Shooter.ADAPTER.redact(builder.shooter);
      if (builder.mscore_test != null) builder.mscore_test = StringValue.ADAPTER.redact(builder.mscore_test);
      if (builder.mscore_server != null) builder.mscore_server = StringValue.ADAPTER.redact(builder.mscore_server);
      if (builder.mscore_module != null) builder.mscore_module = Int32Value.ADAPTER.redact(builder.mscore_module);
      if (builder.wifi_ap != null) builder.wifi_ap = WifiAccessPoints.ADAPTER.redact(builder.wifi_ap);
      if (builder.wifi_ap_end != null) builder.wifi_ap_end = WifiAccessPoints.ADAPTER.redact(builder.wifi_ap_end);
      if (builder.beacon != null) builder.beacon = Beacon.ADAPTER.redact(builder.beacon);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Mscore, Builder> {
    public Shooter shooter;

    public StringValue mscore_test;

    public StringValue mscore_server;

    public Int32Value mscore_module;

    public WifiAccessPoints wifi_ap;

    public WifiAccessPoints wifi_ap_end;

    public Beacon beacon;

    public Builder() {
    }

    public Builder shooter(Shooter shooter) {
      this.shooter = shooter;
      return this;
    }

    public Builder mscore_test(StringValue mscore_test) {
      this.mscore_test = mscore_test;
      return this;
    }

    public Builder mscore_server(StringValue mscore_server) {
      this.mscore_server = mscore_server;
      return this;
    }

    public Builder mscore_module(Int32Value mscore_module) {
      this.mscore_module = mscore_module;
      return this;
    }

    public Builder wifi_ap(WifiAccessPoints wifi_ap) {
      this.wifi_ap = wifi_ap;
      return this;
    }

    public Builder wifi_ap_end(WifiAccessPoints wifi_ap_end) {
      this.wifi_ap_end = wifi_ap_end;
      return this;
    }

    public Builder beacon(Beacon beacon) {
      this.beacon = beacon;
      return this;
    }

    @Override
    public Mscore build() {
      return new Mscore(shooter, mscore_test, mscore_server, mscore_module, wifi_ap, wifi_ap_end, beacon, super.buildUnknownFields());
    }
  }
}
