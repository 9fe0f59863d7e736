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
 * The KPIs of one outbox file, as SpoolManager writes them for upload.
 */
public final class KpiBundle extends Message<KpiBundle, KpiBundle.Builder> {
  public static final ProtoAdapter<KpiBundle> ADAPTER = new ProtoAdapter_KpiBundle();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Kpi#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Kpi> kpis;

  public KpiBundle(List<Kpi> kpis) {
    this(kpis, ByteString.EMPTY);
  }

  public KpiBundle(List<Kpi> kpis, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.kpis = Internal.immutableCopyOf("kpis", kpis);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.kpis = Internal.copyOf("kpis", kpis);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KpiBundle)) return false;
    KpiBundle o = (KpiBundle) other;
    return unknownFields().equals(o.unknownFields())
        && kpis.equals(o.kpis);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + kpis.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!kpis.isEmpty()) builder.append(", kpis=").append(kpis);
    return builder.replace(0, 2, "KpiBundle{").append('}').toString();
  }

  private static final class ProtoAdapter_KpiBundle extends ProtoAdapter<KpiBundle> {
    ProtoAdapter_KpiBundle() {
      super(FieldEncoding.LENGTH_DELIMITED, KpiBundle.class);
    }

    @Override
    public int encodedSize(KpiBundle value) {
      return 0
          + Kpi.ADAPTER.asRepeated().encodedSizeWithTag(1, value.kpis)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, KpiBundle value) throws IOException {
      Kpi.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.kpis);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public KpiBundle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.kpis.add(Kpi.ADAPTER.decode(reader)); break;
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
    public KpiBundle redact(KpiBundle value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.kpis, Kpi.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<KpiBundle, Builder> {
    public List<Kpi> kpis;

    public Builder() {
      kpis = Internal.newMutableList();
    }

    public Builder kpis(List<Kpi> kpis) {
      Internal.checkElementsNotNull(kpis);
      this.kpis = kpis;
      return this;
    }

    @Override
    public KpiBundle build() {
      return new KpiBundle(kpis, super.buildUnknownFields());
    }
  }
}
