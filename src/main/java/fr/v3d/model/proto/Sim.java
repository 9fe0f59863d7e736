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
 * The SIM card of a KPI: subscriber, operator, state, slot and the user's preferred SIM for data, voice and messages.
 */
public final class Sim extends Message<Sim, Sim.Builder> {
  public static final ProtoAdapter<Sim> ADAPTER = new ProtoAdapter_Sim();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue sim_imsi;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_mcc;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_mnc;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.StringValue#ADAPTER"
  )
  public final StringValue sim_msisdn;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final StringValue sim_operator;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_slot;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_state;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_user_pref_data;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_user_pref_message;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value sim_user_pref_voice;

  public Sim(StringValue sim_imsi, Int32Value sim_mcc, Int32Value sim_mnc, StringValue sim_msisdn, StringValue sim_operator, Int32Value sim_slot, Int32Value sim_state, Int32Value sim_user_pref_data, Int32Value sim_user_pref_message, Int32Value sim_user_pref_voice, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sim_imsi = sim_imsi;
    this.sim_mcc = sim_mcc;
    this.sim_mnc = sim_mnc;
    this.sim_msisdn = sim_msisdn;
    this.sim_operator = sim_operator;
    this.sim_slot = sim_slot;
    this.sim_state = sim_state;
    this.sim_user_pref_data = sim_user_pref_data;
    this.sim_user_pref_message = sim_user_pref_message;
    this.sim_user_pref_voice = sim_user_pref_voice;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sim_imsi = sim_imsi;
    builder.sim_mcc = sim_mcc;
    builder.sim_mnc = sim_mnc;
    builder.sim_msisdn = sim_msisdn;
    builder.sim_operator = sim_operator;
    builder.sim_slot = sim_slot;
    builder.sim_state = sim_state;
    builder.sim_user_pref_data = sim_user_pref_data;
    builder.sim_user_pref_message = sim_user_pref_message;
    builder.sim_user_pref_voice = sim_user_pref_voice;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Sim)) return false;
    Sim o = (Sim) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sim_imsi, o.sim_imsi)
        && Internal.equals(sim_mcc, o.sim_mcc)
        && Internal.equals(sim_mnc, o.sim_mnc)
        && Internal.equals(sim_msisdn, o.sim_msisdn)
        && Internal.equals(sim_operator, o.sim_operator)
        && Internal.equals(sim_slot, o.sim_slot)
        && Internal.equals(sim_state, o.sim_state)
        && Internal.equals(sim_user_pref_data, o.sim_user_pref_data)
        && Internal.equals(sim_user_pref_message, o.sim_user_pref_message)
        && Internal.equals(sim_user_pref_voice, o.sim_user_pref_voice);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sim_imsi != null ? sim_imsi.hashCode() : 0);
      result = result * 37 + (sim_mcc != null ? sim_mcc.hashCode() : 0);
      result = result * 37 + (sim_mnc != null ? sim_mnc.hashCode() : 0);
      result = result * 37 + (sim_msisdn != null ? sim_msisdn.hashCode() : 0);
      result = result * 37 + (sim_operator != null ? sim_operator.hashCode() : 0);
      result = result * 37 + (sim_slot != null ? sim_slot.hashCode() : 0);
      result = result * 37 + (sim_state != null ? sim_state.hashCode() : 0);
      result = result * 37 + (sim_user_pref_data != null ? sim_user_pref_data.hashCode() : 0);
      result = result * 37 + (sim_user_pref_message != null ? sim_user_pref_message.hashCode() : 0);
      result = result * 37 + (sim_user_pref_voice != null ? sim_user_pref_voice.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sim_imsi != null) builder.append(", sim_imsi=").append(sim_imsi);
    if (sim_mcc != null) builder.append(", sim_mcc=").append(sim_mcc);
    if (sim_mnc != null) builder.append(", sim_mnc=").append(sim_mnc);
    if (sim_msisdn != null) builder.append(", sim_msisdn=").append(sim_msisdn);
    if (sim_operator != null) builder.append(", sim_operator=").append(sim_operator);
    if (sim_slot != null) builder.append(", sim_slot=").append(sim_slot);
    if (sim_state != null) builder.append(", sim_state=").append(sim_state);
    if (sim_user_pref_data != null) builder.append(", sim_user_pref_data=").append(sim_user_pref_data);
    if (sim_user_pref_message != null) builder.append(", sim_user_pref_message=").append(sim_user_pref_message);
    if (sim_user_pref_voice != null) builder.append(", sim_user_pref_voice=").append(sim_user_pref_voice);
    return builder.replace(0, 2, "Sim{").append('}').toString();
  }

  private static final class ProtoAdapter_Sim extends ProtoAdapter<Sim> {
    ProtoAdapter_Sim() {
      super(FieldEncoding.LENGTH_DELIMITED, Sim.class);
    }

    @Override
    public int encodedSize(Sim value) {
      return 0
          + (value.sim_imsi != null ? StringValue.ADAPTER.encodedSizeWithTag(1, value.sim_imsi) : 0)
          + (value.sim_mcc != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.sim_mcc) : 0)
          + (value.sim_mnc != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.sim_mnc) : 0)
          + (value.sim_msisdn != null ? StringValue.ADAPTER.encodedSizeWithTag(4, value.sim_msisdn) : 0)
          + (value.sim_operator != null ? StringValue.ADAPTER.encodedSizeWithTag(5, value.sim_operator) : 0)
          + (value.sim_slot != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.sim_slot) : 0)
          + (value.sim_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.sim_state) : 0)
          + (value.sim_user_pref_data != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.sim_user_pref_data) : 0)
          + (value.sim_user_pref_message != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.sim_user_pref_message) : 0)
          + (value.sim_user_pref_voice != null ? Int32Value.ADAPTER.encodedSizeWithTag(10, value.sim_user_pref_voice) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Sim value) throws IOException {
      if (value.sim_imsi != null) StringValue.ADAPTER.encodeWithTag(writer, 1, value.sim_imsi);
      if (value.sim_mcc != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.sim_mcc);
      if (value.sim_mnc != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.sim_mnc);
      if (value.sim_msisdn != null) StringValue.ADAPTER.encodeWithTag(writer, 4, value.sim_msisdn);
      if (value.sim_operator != null) StringValue.ADAPTER.encodeWithTag(writer, 5, value.sim_operator);
      if (value.sim_slot != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.sim_slot);
      if (value.sim_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.sim_state);
      if (value.sim_user_pref_data != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.sim_user_pref_data);
      if (value.sim_user_pref_message != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.sim_user_pref_message);
      if (value.sim_user_pref_voice != null) Int32Value.ADAPTER.encodeWithTag(writer, 10, value.sim_user_pref_voice);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Sim decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sim_imsi(StringValue.ADAPTER.decode(reader)); break;
          case 2: builder.sim_mcc(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.sim_mnc(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.sim_msisdn(StringValue.ADAPTER.decode(reader)); break;
          case 5: builder.sim_operator(StringValue.ADAPTER.decode(reader)); break;
          case 6: builder.sim_slot(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.sim_state(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.sim_user_pref_data(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.sim_user_pref_message(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.sim_user_pref_voice(Int32Value.ADAPTER.decode(reader)); break;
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
    public Sim redact(Sim value) {
      Builder builder = value.newBuilder();
      if (builder.sim_imsi != null) builder.sim_imsi = StringValue.ADAPTER.redact(builder.sim_imsi);
      if (builder.sim_mcc != null) builder.sim_mcc = Int32Value.ADAPTER.redact(builder.sim_mcc);
      if (builder.sim_mnc != null) builder.sim_mnc = Int32Value.ADAPTER.redact(builder.sim_mnc);
      if (builder.sim_msisdn != null) builder.sim_msisdn = StringValue.ADAPTER.redact(builder.sim_msisdn);
      if (builder.sim_operator != null) builder.sim_operator = StringValue.ADAPTER.redact(builder.sim_operator);
      if (builder.sim_slot != null) builder.sim_slot = Int32Value.ADAPTER.redact(builder.sim_slot);
      if (builder.sim_state != null) builder.sim_state = Int32Value.ADAPTER.redact(builder.sim_state);
      if (builder.sim_user_pref_data != null) builder.sim_user_pref_data = Int32Value.ADAPTER.redact(builder.sim_user_pref_data);
      if (builder.sim_user_pref_message != null) builder.sim_user_pref_message = Int32Value.ADAPTER.redact(builder.sim_user_pref_message);
      if (builder.sim_user_pref_voice != null) builder.sim_user_pref_voice = Int32Value.ADAPTER.redact(builder.sim_user_pref_voice);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Sim, Builder> {
    public StringValue sim_imsi;

    public Int32Value sim_mcc;

    public Int32Value sim_mnc;

    public StringValue sim_msisdn;

    public StringValue sim_operator;

    public Int32Value sim_slot;

    public Int32Value sim_state;

    public Int32Value sim_user_pref_data;

    public Int32Value sim_user_pref_message;

    public Int32Value sim_user_pref_voice;

    public Builder() {
    }

    public Builder sim_imsi(StringValue sim_imsi) {
      this.sim_imsi = sim_imsi;
      return this;
    }

    public Builder sim_mcc(Int32Value sim_mcc) {
      this.sim_mcc = sim_mcc;
      return this;
    }

    public Builder sim_mnc(Int32Value sim_mnc) {
      this.sim_mnc = sim_mnc;
      return this;
    }

    public Builder sim_msisdn(StringValue sim_msisdn) {
      this.sim_msisdn = sim_msisdn;
      return this;
    }

    public Builder sim_operator(StringValue sim_operator) {
      this.sim_operator = sim_operator;
      return this;
    }

    public Builder sim_slot(Int32Value sim_slot) {
      this.sim_slot = sim_slot;
      return this;
    }

    public Builder sim_state(Int32Value sim_state) {
      this.sim_state = sim_state;
      return this;
    }

    public Builder sim_user_pref_data(Int32Value sim_user_pref_data) {
      this.sim_user_pref_data = sim_user_pref_data;
      return this;
    }

    public Builder sim_user_pref_message(Int32Value sim_user_pref_message) {
      this.sim_user_pref_message = sim_user_pref_message;
      return this;
    }

    public Builder sim_user_pref_voice(Int32Value sim_user_pref_voice) {
      this.sim_user_pref_voice = sim_user_pref_voice;
      return this;
    }

    @Override
    public Sim build() {
      return new Sim(sim_imsi, sim_mcc, sim_mnc, sim_msisdn, sim_operator, sim_slot, sim_state, sim_user_pref_data, sim_user_pref_message, sim_user_pref_voice, super.buildUnknownFields());
    }
  }
}
