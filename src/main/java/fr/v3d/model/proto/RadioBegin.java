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
 * The serving cell and radio conditions when a KPI begins (GSM, WCDMA, LTE and NR fields).
 */
public final class RadioBegin extends Message<RadioBegin, RadioBegin.Builder> {
  public static final ProtoAdapter<RadioBegin> ADAPTER = new ProtoAdapter_RadioBegin();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value api;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value apn_start;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value cqi_start;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value distance_from_cell;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value earfcn;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value enb_start;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_bandwidth;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_ci_start;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_arfcn;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value nr_ci;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrp;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrq;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_sinr;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_pci;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrp;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrq;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_sinr;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_status;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_tac;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value pci_start;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value psc_start;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_band;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_bearer;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rad_ci;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_ci_backward_compatibility;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_data_state;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_lac;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mcc;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mnc;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_net_state;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_rssi;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rnc_start;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue served_signal_start;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue signal_quality_start;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue snr_start;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value timing_advance;

  public RadioBegin(Int32Value api, Int32Value apn_start, Int32Value cqi_start, Int32Value distance_from_cell, Int32Value earfcn, Int32Value enb_start, Int32Value lte_bandwidth, Int32Value lte_ci_start, Int32Value nr_arfcn, Int64Value nr_ci, Int32Value nr_csi_rsrp, Int32Value nr_csi_rsrq, Int32Value nr_csi_sinr, Int32Value nr_pci, Int32Value nr_ss_rsrp, Int32Value nr_ss_rsrq, Int32Value nr_ss_sinr, Int32Value nr_status, Int32Value nr_tac, Int32Value pci_start, Int32Value psc_start, Int32Value rad_band, Int32Value rad_bearer, Int64Value rad_ci, Int32Value rad_ci_backward_compatibility, Int32Value rad_data_state, Int32Value rad_lac, Int32Value rad_mcc, Int32Value rad_mnc, Int32Value rad_net_state, Int32Value rad_rssi, Int32Value rnc_start, FloatValue served_signal_start, FloatValue signal_quality_start, FloatValue snr_start, Int32Value timing_advance, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.api = api;
    this.apn_start = apn_start;
    this.cqi_start = cqi_start;
    this.distance_from_cell = distance_from_cell;
    this.earfcn = earfcn;
    this.enb_start = enb_start;
    this.lte_bandwidth = lte_bandwidth;
    this.lte_ci_start = lte_ci_start;
    this.nr_arfcn = nr_arfcn;
    this.nr_ci = nr_ci;
    this.nr_csi_rsrp = nr_csi_rsrp;
    this.nr_csi_rsrq = nr_csi_rsrq;
    this.nr_csi_sinr = nr_csi_sinr;
    this.nr_pci = nr_pci;
    this.nr_ss_rsrp = nr_ss_rsrp;
    this.nr_ss_rsrq = nr_ss_rsrq;
    this.nr_ss_sinr = nr_ss_sinr;
    this.nr_status = nr_status;
    this.nr_tac = nr_tac;
    this.pci_start = pci_start;
    this.psc_start = psc_start;
    this.rad_band = rad_band;
    this.rad_bearer = rad_bearer;
    this.rad_ci = rad_ci;
    this.rad_ci_backward_compatibility = rad_ci_backward_compatibility;
    this.rad_data_state = rad_data_state;
    this.rad_lac = rad_lac;
    this.rad_mcc = rad_mcc;
    this.rad_mnc = rad_mnc;
    this.rad_net_state = rad_net_state;
    this.rad_rssi = rad_rssi;
    this.rnc_start = rnc_start;
    this.served_signal_start = served_signal_start;
    this.signal_quality_start = signal_quality_start;
    this.snr_start = snr_start;
    this.timing_advance = timing_advance;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.api = api;
    builder.apn_start = apn_start;
    builder.cqi_start = cqi_start;
    builder.distance_from_cell = distance_from_cell;
    builder.earfcn = earfcn;
    builder.enb_start = enb_start;
    builder.lte_bandwidth = lte_bandwidth;
    builder.lte_ci_start = lte_ci_start;
    builder.nr_arfcn = nr_arfcn;
    builder.nr_ci = nr_ci;
    builder.nr_csi_rsrp = nr_csi_rsrp;
    builder.nr_csi_rsrq = nr_csi_rsrq;
    builder.nr_csi_sinr = nr_csi_sinr;
    builder.nr_pci = nr_pci;
    builder.nr_ss_rsrp = nr_ss_rsrp;
    builder.nr_ss_rsrq = nr_ss_rsrq;
    builder.nr_ss_sinr = nr_ss_sinr;
    builder.nr_status = nr_status;
    builder.nr_tac = nr_tac;
    builder.pci_start = pci_start;
    builder.psc_start = psc_start;
    builder.rad_band = rad_band;
    builder.rad_bearer = rad_bearer;
    builder.rad_ci = rad_ci;
    builder.rad_ci_backward_compatibility = rad_ci_backward_compatibility;
    builder.rad_data_state = rad_data_state;
    builder.rad_lac = rad_lac;
    builder.rad_mcc = rad_mcc;
    builder.rad_mnc = rad_mnc;
    builder.rad_net_state = rad_net_state;
    builder.rad_rssi = rad_rssi;
    builder.rnc_start = rnc_start;
    builder.served_signal_start = served_signal_start;
    builder.signal_quality_start = signal_quality_start;
    builder.snr_start = snr_start;
    builder.timing_advance = timing_advance;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RadioBegin)) return false;
    RadioBegin o = (RadioBegin) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(api, o.api)
        && Internal.equals(apn_start, o.apn_start)
        && Internal.equals(cqi_start, o.cqi_start)
        && Internal.equals(distance_from_cell, o.distance_from_cell)
        && Internal.equals(earfcn, o.earfcn)
        && Internal.equals(enb_start, o.enb_start)
        && Internal.equals(lte_bandwidth, o.lte_bandwidth)
        && Internal.equals(lte_ci_start, o.lte_ci_start)
        && Internal.equals(nr_arfcn, o.nr_arfcn)
        && Internal.equals(nr_ci, o.nr_ci)
        && Internal.equals(nr_csi_rsrp, o.nr_csi_rsrp)
        && Internal.equals(nr_csi_rsrq, o.nr_csi_rsrq)
        && Internal.equals(nr_csi_sinr, o.nr_csi_sinr)
        && Internal.equals(nr_pci, o.nr_pci)
        && Internal.equals(nr_ss_rsrp, o.nr_ss_rsrp)
        && Internal.equals(nr_ss_rsrq, o.nr_ss_rsrq)
        && Internal.equals(nr_ss_sinr, o.nr_ss_sinr)
        && Internal.equals(nr_status, o.nr_status)
        && Internal.equals(nr_tac, o.nr_tac)
        && Internal.equals(pci_start, o.pci_start)
        && Internal.equals(psc_start, o.psc_start)
        && Internal.equals(rad_band, o.rad_band)
        && Internal.equals(rad_bearer, o.rad_bearer)
        && Internal.equals(rad_ci, o.rad_ci)
        && Internal.equals(rad_ci_backward_compatibility, o.rad_ci_backward_compatibility)
        && Internal.equals(rad_data_state, o.rad_data_state)
        && Internal.equals(rad_lac, o.rad_lac)
        && Internal.equals(rad_mcc, o.rad_mcc)
        && Internal.equals(rad_mnc, o.rad_mnc)
        && Internal.equals(rad_net_state, o.rad_net_state)
        && Internal.equals(rad_rssi, o.rad_rssi)
        && Internal.equals(rnc_start, o.rnc_start)
        && Internal.equals(served_signal_start, o.served_signal_start)
        && Internal.equals(signal_quality_start, o.signal_quality_start)
        && Internal.equals(snr_start, o.snr_start)
        && Internal.equals(timing_advance, o.timing_advance);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (api != null ? api.hashCode() : 0);
      result = result * 37 + (apn_start != null ? apn_start.hashCode() : 0);
      result = result * 37 + (cqi_start != null ? cqi_start.hashCode() : 0);
      result = result * 37 + (distance_from_cell != null ? distance_from_cell.hashCode() : 0);
      result = result * 37 + (earfcn != null ? earfcn.hashCode() : 0);
      result = result * 37 + (enb_start != null ? enb_start.hashCode() : 0);
      result = result * 37 + (lte_bandwidth != null ? lte_bandwidth.hashCode() : 0);
      result = result * 37 + (lte_ci_start != null ? lte_ci_start.hashCode() : 0);
      result = result * 37 + (nr_arfcn != null ? nr_arfcn.hashCode() : 0);
      result = result * 37 + (nr_ci != null ? nr_ci.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrp != null ? nr_csi_rsrp.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrq != null ? nr_csi_rsrq.hashCode() : 0);
      result = result * 37 + (nr_csi_sinr != null ? nr_csi_sinr.hashCode() : 0);
      result = result * 37 + (nr_pci != null ? nr_pci.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrp != null ? nr_ss_rsrp.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrq != null ? nr_ss_rsrq.hashCode() : 0);
      result = result * 37 + (nr_ss_sinr != null ? nr_ss_sinr.hashCode() : 0);
      result = result * 37 + (nr_status != null ? nr_status.hashCode() : 0);
      result = result * 37 + (nr_tac != null ? nr_tac.hashCode() : 0);
      result = result * 37 + (pci_start != null ? pci_start.hashCode() : 0);
      result = result * 37 + (psc_start != null ? psc_start.hashCode() : 0);
      result = result * 37 + (rad_band != null ? rad_band.hashCode() : 0);
      result = result * 37 + (rad_bearer != null ? rad_bearer.hashCode() : 0);
      result = result * 37 + (rad_ci != null ? rad_ci.hashCode() : 0);
      result = result * 37 + (rad_ci_backward_compatibility != null ? rad_ci_backward_compatibility.hashCode() : 0);
      result = result * 37 + (rad_data_state != null ? rad_data_state.hashCode() : 0);
      result = result * 37 + (rad_lac != null ? rad_lac.hashCode() : 0);
      result = result * 37 + (rad_mcc != null ? rad_mcc.hashCode() : 0);
      result = result * 37 + (rad_mnc != null ? rad_mnc.hashCode() : 0);
      result = result * 37 + (rad_net_state != null ? rad_net_state.hashCode() : 0);
      result = result * 37 + (rad_rssi != null ? rad_rssi.hashCode() : 0);
      result = result * 37 + (rnc_start != null ? rnc_start.hashCode() : 0);
      result = result * 37 + (served_signal_start != null ? served_signal_start.hashCode() : 0);
      result = result * 37 + (signal_quality_start != null ? signal_quality_start.hashCode() : 0);
      result = result * 37 + (snr_start != null ? snr_start.hashCode() : 0);
      result = result * 37 + (timing_advance != null ? timing_advance.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (api != null) builder.append(", api=").append(api);
    if (apn_start != null) builder.append(", apn_start=").append(apn_start);
    if (cqi_start != null) builder.append(", cqi_start=").append(cqi_start);
    if (distance_from_cell != null) builder.append(", distance_from_cell=").append(distance_from_cell);
    if (earfcn != null) builder.append(", earfcn=").append(earfcn);
    if (enb_start != null) builder.append(", enb_start=").append(enb_start);
    if (lte_bandwidth != null) builder.append(", lte_bandwidth=").append(lte_bandwidth);
    if (lte_ci_start != null) builder.append(", lte_ci_start=").append(lte_ci_start);
    if (nr_arfcn != null) builder.append(", nr_arfcn=").append(nr_arfcn);
    if (nr_ci != null) builder.append(", nr_ci=").append(nr_ci);
    if (nr_csi_rsrp != null) builder.append(", nr_csi_rsrp=").append(nr_csi_rsrp);
    if (nr_csi_rsrq != null) builder.append(", nr_csi_rsrq=").append(nr_csi_rsrq);
    if (nr_csi_sinr != null) builder.append(", nr_csi_sinr=").append(nr_csi_sinr);
    if (nr_pci != null) builder.append(", nr_pci=").append(nr_pci);
    if (nr_ss_rsrp != null) builder.append(", nr_ss_rsrp=").append(nr_ss_rsrp);
    if (nr_ss_rsrq != null) builder.append(", nr_ss_rsrq=").append(nr_ss_rsrq);
    if (nr_ss_sinr != null) builder.append(", nr_ss_sinr=").append(nr_ss_sinr);
    if (nr_status != null) builder.append(", nr_status=").append(nr_status);
    if (nr_tac != null) builder.append(", nr_tac=").append(nr_tac);
    if (pci_start != null) builder.append(", pci_start=").append(pci_start);
    if (psc_start != null) builder.append(", psc_start=").append(psc_start);
    if (rad_band != null) builder.append(", rad_band=").append(rad_band);
    if (rad_bearer != null) builder.append(", rad_bearer=").append(rad_bearer);
    if (rad_ci != null) builder.append(", rad_ci=").append(rad_ci);
    if (rad_ci_backward_compatibility != null) builder.append(", rad_ci_backward_compatibility=").append(rad_ci_backward_compatibility);
    if (rad_data_state != null) builder.append(", rad_data_state=").append(rad_data_state);
    if (rad_lac != null) builder.append(", rad_lac=").append(rad_lac);
    if (rad_mcc != null) builder.append(", rad_mcc=").append(rad_mcc);
    if (rad_mnc != null) builder.append(", rad_mnc=").append(rad_mnc);
    if (rad_net_state != null) builder.append(", rad_net_state=").append(rad_net_state);
    if (rad_rssi != null) builder.append(", rad_rssi=").append(rad_rssi);
    if (rnc_start != null) builder.append(", rnc_start=").append(rnc_start);
    if (served_signal_start != null) builder.append(", served_signal_start=").append(served_signal_start);
    if (signal_quality_start != null) builder.append(", signal_quality_start=").append(signal_quality_start);
    if (snr_start != null) builder.append(", snr_start=").append(snr_start);
    if (timing_advance != null) builder.append(", timing_advance=").append(timing_advance);
    return builder.replace(0, 2, "RadioBegin{").append('}').toString();
  }

  private static final class ProtoAdapter_RadioBegin extends ProtoAdapter<RadioBegin> {
    ProtoAdapter_RadioBegin() {
      super(FieldEncoding.LENGTH_DELIMITED, RadioBegin.class);
    }

    @Override
    public int encodedSize(RadioBegin value) {
      return 0
          + (value.api != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.api) : 0)
          + (value.apn_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.apn_start) : 0)
          + (value.cqi_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.cqi_start) : 0)
          + (value.distance_from_cell != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.distance_from_cell) : 0)
          + (value.earfcn != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.earfcn) : 0)
          + (value.enb_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.enb_start) : 0)
          + (value.lte_bandwidth != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.lte_bandwidth) : 0)
          + (value.lte_ci_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.lte_ci_start) : 0)
          + (value.nr_arfcn != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.nr_arfcn) : 0)
          + (value.nr_ci != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.nr_ci) : 0)
          + (value.nr_csi_rsrp != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.nr_csi_rsrp) : 0)
          + (value.nr_csi_rsrq != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.nr_csi_rsrq) : 0)
          + (value.nr_csi_sinr != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.nr_csi_sinr) : 0)
          + (value.nr_pci != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.nr_pci) : 0)
          + (value.nr_ss_rsrp != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.nr_ss_rsrp) : 0)
          + (value.nr_ss_rsrq != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.nr_ss_rsrq) : 0)
          + (value.nr_ss_sinr != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.nr_ss_sinr) : 0)
          + (value.nr_status != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.nr_status) : 0)
          + (value.nr_tac != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.nr_tac) : 0)
          + (value.pci_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.pci_start) : 0)
          + (value.psc_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.psc_start) : 0)
          + (value.rad_band != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.rad_band) : 0)
          + (value.rad_bearer != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.rad_bearer) : 0)
          + (value.rad_ci != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.rad_ci) : 0)
          + (value.rad_ci_backward_compatibility != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.rad_ci_backward_compatibility) : 0)
          + (value.rad_data_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.rad_data_state) : 0)
          + (value.rad_lac != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.rad_lac) : 0)
          + (value.rad_mcc != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.rad_mcc) : 0)
          + (value.rad_mnc != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.rad_mnc) : 0)
          + (value.rad_net_state != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.rad_net_state) : 0)
          + (value.rad_rssi != null ? Int32Value.ADAPTER.encodedSizeWithTag(31, value.rad_rssi) : 0)
          + (value.rnc_start != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.rnc_start) : 0)
          + (value.served_signal_start != null ? FloatValue.ADAPTER.encodedSizeWithTag(33, value.served_signal_start) : 0)
          + (value.signal_quality_start != null ? FloatValue.ADAPTER.encodedSizeWithTag(34, value.signal_quality_start) : 0)
          + (value.snr_start != null ? FloatValue.ADAPTER.encodedSizeWithTag(35, value.snr_start) : 0)
          + (value.timing_advance != null ? Int32Value.ADAPTER.encodedSizeWithTag(36, value.timing_advance) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RadioBegin value) throws IOException {
      if (value.api != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.api);
      if (value.apn_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.apn_start);
      if (value.cqi_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.cqi_start);
      if (value.distance_from_cell != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.distance_from_cell);
      if (value.earfcn != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.earfcn);
      if (value.enb_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.enb_start);
      if (value.lte_bandwidth != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.lte_bandwidth);
      if (value.lte_ci_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.lte_ci_start);
      if (value.nr_arfcn != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.nr_arfcn);
      if (value.nr_ci != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.nr_ci);
      if (value.nr_csi_rsrp != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.nr_csi_rsrp);
      if (value.nr_csi_rsrq != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.nr_csi_rsrq);
      if (value.nr_csi_sinr != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.nr_csi_sinr);
      if (value.nr_pci != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.nr_pci);
      if (value.nr_ss_rsrp != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.nr_ss_rsrp);
      if (value.nr_ss_rsrq != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.nr_ss_rsrq);
      if (value.nr_ss_sinr != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.nr_ss_sinr);
      if (value.nr_status != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.nr_status);
      if (value.nr_tac != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.nr_tac);
      if (value.pci_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.pci_start);
      if (value.psc_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.psc_start);
      if (value.rad_band != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.rad_band);
      if (value.rad_bearer != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.rad_bearer);
      if (value.rad_ci != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.rad_ci);
      if (value.rad_ci_backward_compatibility != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.rad_ci_backward_compatibility);
      if (value.rad_data_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.rad_data_state);
      if (value.rad_lac != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.rad_lac);
      if (value.rad_mcc != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.rad_mcc);
      if (value.rad_mnc != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.rad_mnc);
      if (value.rad_net_state != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.rad_net_state);
      if (value.rad_rssi != null) Int32Value.ADAPTER.encodeWithTag(writer, 31, value.rad_rssi);
      if (value.rnc_start != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.rnc_start);
      if (value.served_signal_start != null) FloatValue.ADAPTER.encodeWithTag(writer, 33, value.served_signal_start);
      if (value.signal_quality_start != null) FloatValue.ADAPTER.encodeWithTag(writer, 34, value.signal_quality_start);
      if (value.snr_start != null) FloatValue.ADAPTER.encodeWithTag(writer, 35, value.snr_start);
      if (value.timing_advance != null) Int32Value.ADAPTER.encodeWithTag(writer, 36, value.timing_advance);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RadioBegin decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.api(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.apn_start(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.cqi_start(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.distance_from_cell(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.earfcn(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.enb_start(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.lte_bandwidth(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.lte_ci_start(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.nr_arfcn(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.nr_ci(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.nr_csi_rsrp(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.nr_csi_rsrq(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.nr_csi_sinr(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.nr_pci(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.nr_ss_rsrp(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.nr_ss_rsrq(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.nr_ss_sinr(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.nr_status(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.nr_tac(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.pci_start(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.psc_start(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.rad_band(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.rad_bearer(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.rad_ci(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.rad_ci_backward_compatibility(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.rad_data_state(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.rad_lac(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.rad_mcc(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.rad_mnc(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.rad_net_state(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.rad_rssi(Int32Value.ADAPTER.decode(reader)); break;
          case 32: builder.rnc_start(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.served_signal_start(FloatValue.ADAPTER.decode(reader)); break;
          case 34: builder.signal_quality_start(FloatValue.ADAPTER.decode(reader)); break;
          case 35: builder.snr_start(FloatValue.ADAPTER.decode(reader)); break;
          case 36: builder.timing_advance(Int32Value.ADAPTER.decode(reader)); break;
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
    public RadioBegin redact(RadioBegin value) {
      Builder builder = value.newBuilder();
      if (builder.api != null) builder.api = Int32Value.ADAPTER.redact(builder.api);
      if (builder.apn_start != null) builder.apn_start = Int32Value.ADAPTER.redact(builder.apn_start);
      if (builder.cqi_start != null) builder.cqi_start = Int32Value.ADAPTER.redact(builder.cqi_start);
      if (builder.distance_from_cell != null) builder.distance_from_cell = Int32Value.ADAPTER.redact(builder.distance_from_cell);
      if (builder.earfcn != null) builder.earfcn = Int32Value.ADAPTER.redact(builder.earfcn);
      if (builder.enb_start != null) builder.enb_start = Int32Value.ADAPTER.redact(builder.enb_start);
      if (builder.lte_bandwidth != null) builder.lte_bandwidth = Int32Value.ADAPTER.redact(builder.lte_bandwidth);
      if (builder.lte_ci_start != null) builder.lte_ci_start = Int32Value.ADAPTER.redact(builder.lte_ci_start);
      if (builder.nr_arfcn != null) builder.nr_arfcn = Int32Value.ADAPTER.redact(builder.nr_arfcn);
      if (builder.nr_ci != null) builder.nr_ci = Int64Value.ADAPTER.redact(builder.nr_ci);
      if (builder.nr_csi_rsrp != null) builder.nr_csi_rsrp = Int32Value.ADAPTER.redact(builder.nr_csi_rsrp);
      if (builder.nr_csi_rsrq != null) builder.nr_csi_rsrq = Int32Value.ADAPTER.redact(builder.nr_csi_rsrq);
      if (builder.nr_csi_sinr != null) builder.nr_csi_sinr = Int32Value.ADAPTER.redact(builder.nr_csi_sinr);
      if (builder.nr_pci != null) builder.nr_pci = Int32Value.ADAPTER.redact(builder.nr_pci);
      if (builder.nr_ss_rsrp != null) builder.nr_ss_rsrp = Int32Value.ADAPTER.redact(builder.nr_ss_rsrp);
      if (builder.nr_ss_rsrq != null) builder.nr_ss_rsrq = Int32Value.ADAPTER.redact(builder.nr_ss_rsrq);
      if (builder.nr_ss_sinr != null) builder.nr_ss_sinr = Int32Value.ADAPTER.redact(builder.nr_ss_sinr);
      if (builder.nr_status != null) builder.nr_status = Int32Value.ADAPTER.redact(builder.nr_status);
      if (builder.nr_tac != null) builder.nr_tac = Int32Value.ADAPTER.redact(builder.nr_tac);
      if (builder.pci_start != null) builder.pci_start = Int32Value.ADAPTER.redact(builder.pci_start);
      if (builder.psc_start != null) builder.psc_start = Int32Value.ADAPTER.redact(builder.psc_start);
      if (builder.rad_band != null) builder.rad_band = Int32Value.ADAPTER.redact(builder.rad_band);
      if (builder.rad_bearer != null) builder.rad_bearer = Int32Value.ADAPTER.redact(builder.rad_bearer);
      if (builder.rad_ci != null) builder.rad_ci = Int64Value.ADAPTER.redact(builder.rad_ci);
      if (builder.rad_ci_backward_compatibility != null) builder.rad_ci_backward_compatibility = Int32Value.ADAPTER.redact(builder.rad_ci_backward_compatibility);
      if (builder.rad_data_state != null) builder.rad_data_state = Int32Value.ADAPTER.redact(builder.rad_data_state);
      if (builder.rad_lac != null) builder.rad_lac = Int32Value.ADAPTER.redact(builder.rad_lac);
      if (builder.rad_mcc != null) builder.rad_mcc = Int32Value.ADAPTER.redact(builder.rad_mcc);
      if (builder.rad_mnc != null) builder.rad_mnc = Int32Value.ADAPTER.redact(builder.rad_mnc);
      if (builder.rad_net_state != null) builder.rad_net_state = Int32Value.ADAPTER.redact(builder.rad_net_state);
      if (builder.rad_rssi != null) builder.rad_rssi = Int32Value.ADAPTER.redact(builder.rad_rssi);
      if (builder.rnc_start != null) builder.rnc_start = Int32Value.ADAPTER.redact(builder.rnc_start);
      if (builder.served_signal_start != null) builder.served_signal_start = FloatValue.ADAPTER.redact(builder.served_signal_start);
      if (builder.signal_quality_start != null) builder.signal_quality_start = FloatValue.ADAPTER.redact(builder.signal_quality_start);
      if (builder.snr_start != null) builder.snr_start = FloatValue.ADAPTER.redact(builder.snr_start);
      if (builder.timing_advance != null) builder.timing_advance = Int32Value.ADAPTER.redact(builder.timing_advance);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RadioBegin, Builder> {
    public Int32Value api;

    public Int32Value apn_start;

    public Int32Value cqi_start;

    public Int32Value distance_from_cell;

    public Int32Value earfcn;

    public Int32Value enb_start;

    public Int32Value lte_bandwidth;

    public Int32Value lte_ci_start;

    public Int32Value nr_arfcn;

    public Int64Value nr_ci;

    public Int32Value nr_csi_rsrp;

    public Int32Value nr_csi_rsrq;

    public Int32Value nr_csi_sinr;

    public Int32Value nr_pci;

    public Int32Value nr_ss_rsrp;

    public Int32Value nr_ss_rsrq;

    public Int32Value nr_ss_sinr;

    public Int32Value nr_status;

    public Int32Value nr_tac;

    public Int32Value pci_start;

    public Int32Value psc_start;

    public Int32Value rad_band;

    public Int32Value rad_bearer;

    public Int64Value rad_ci;

    public Int32Value rad_ci_backward_compatibility;

    public Int32Value rad_data_state;

    public Int32Value rad_lac;

    public Int32Value rad_mcc;

    public Int32Value rad_mnc;

    public Int32Value rad_net_state;

    public Int32Value rad_rssi;

    public Int32Value rnc_start;

    public FloatValue served_signal_start;

    public FloatValue signal_quality_start;

    public FloatValue snr_start;

    public Int32Value timing_advance;

    public Builder() {
    }

    public Builder api(Int32Value api) {
      this.api = api;
      return this;
    }

    public Builder apn_start(Int32Value apn_start) {
      this.apn_start = apn_start;
      return this;
    }

    public Builder cqi_start(Int32Value cqi_start) {
      this.cqi_start = cqi_start;
      return this;
    }

    public Builder distance_from_cell(Int32Value distance_from_cell) {
      this.distance_from_cell = distance_from_cell;
      return this;
    }

    public Builder earfcn(Int32Value earfcn) {
      this.earfcn = earfcn;
      return this;
    }

    public Builder enb_start(Int32Value enb_start) {
      this.enb_start = enb_start;
      return this;
    }

    public Builder lte_bandwidth(Int32Value lte_bandwidth) {
      this.lte_bandwidth = lte_bandwidth;
      return this;
    }

    public Builder lte_ci_start(Int32Value lte_ci_start) {
      this.lte_ci_start = lte_ci_start;
      return this;
    }

    public Builder nr_arfcn(Int32Value nr_arfcn) {
      this.nr_arfcn = nr_arfcn;
      return this;
    }

    public Builder nr_ci(Int64Value nr_ci) {
      this.nr_ci = nr_ci;
      return this;
    }

    public Builder nr_csi_rsrp(Int32Value nr_csi_rsrp) {
      this.nr_csi_rsrp = nr_csi_rsrp;
      return this;
    }

    public Builder nr_csi_rsrq(Int32Value nr_csi_rsrq) {
      this.nr_csi_rsrq = nr_csi_rsrq;
      return this;
    }

    public Builder nr_csi_sinr(Int32Value nr_csi_sinr) {
      this.nr_csi_sinr = nr_csi_sinr;
      return this;
    }

    public Builder nr_pci(Int32Value nr_pci) {
      this.nr_pci = nr_pci;
      return this;
    }

    public Builder nr_ss_rsrp(Int32Value nr_ss_rsrp) {
      this.nr_ss_rsrp = nr_ss_rsrp;
      return this;
    }

    public Builder nr_ss_rsrq(Int32Value nr_ss_rsrq) {
      this.nr_ss_rsrq = nr_ss_rsrq;
      return this;
    }

    public Builder nr_ss_sinr(Int32Value nr_ss_sinr) {
      this.nr_ss_sinr = nr_ss_sinr;
      return this;
    }

    public Builder nr_status(Int32Value nr_status) {
      this.nr_status = nr_status;
      return this;
    }

    public Builder nr_tac(Int32Value nr_tac) {
      this.nr_tac = nr_tac;
      return this;
    }

    public Builder pci_start(Int32Value pci_start) {
      this.pci_start = pci_start;
      return this;
    }

    public Builder psc_start(Int32Value psc_start) {
      this.psc_start = psc_start;
      return this;
    }

    public Builder rad_band(Int32Value rad_band) {
      this.rad_band = rad_band;
      return this;
    }

    public Builder rad_bearer(Int32Value rad_bearer) {
      this.rad_bearer = rad_bearer;
      return this;
    }

    public Builder rad_ci(Int64Value rad_ci) {
      this.rad_ci = rad_ci;
      return this;
    }

    public Builder rad_ci_backward_compatibility(Int32Value rad_ci_backward_compatibility) {
      this.rad_ci_backward_compatibility = rad_ci_backward_compatibility;
      return this;
    }

    public Builder rad_data_state(Int32Value rad_data_state) {
      this.rad_data_state = rad_data_state;
      return this;
    }

    public Builder rad_lac(Int32Value rad_lac) {
      this.rad_lac = rad_lac;
      return this;
    }

    public Builder rad_mcc(Int32Value rad_mcc) {
      this.rad_mcc = rad_mcc;
      return this;
    }

    public Builder rad_mnc(Int32Value rad_mnc) {
      this.rad_mnc = rad_mnc;
      return this;
    }

    public Builder rad_net_state(Int32Value rad_net_state) {
      this.rad_net_state = rad_net_state;
      return this;
    }

    public Builder rad_rssi(Int32Value rad_rssi) {
      this.rad_rssi = rad_rssi;
      return this;
    }

    public Builder rnc_start(Int32Value rnc_start) {
      this.rnc_start = rnc_start;
      return this;
    }

    public Builder served_signal_start(FloatValue served_signal_start) {
      this.served_signal_start = served_signal_start;
      return this;
    }

    public Builder signal_quality_start(FloatValue signal_quality_start) {
      this.signal_quality_start = signal_quality_start;
      return this;
    }

    public Builder snr_start(FloatValue snr_start) {
      this.snr_start = snr_start;
      return this;
    }

    public Builder timing_advance(Int32Value timing_advance) {
      this.timing_advance = timing_advance;
      return this;
    }

    @Override
    public RadioBegin build() {
      return new RadioBegin(api, apn_start, cqi_start, distance_from_cell, earfcn, enb_start, lte_bandwidth, lte_ci_start, nr_arfcn, nr_ci, nr_csi_rsrp, nr_csi_rsrq, nr_csi_sinr, nr_pci, nr_ss_rsrp, nr_ss_rsrq, nr_ss_sinr, nr_status, nr_tac, pci_start, psc_start, rad_band, rad_bearer, rad_ci, rad_ci_backward_compatibility, rad_data_state, rad_lac, rad_mcc, rad_mnc, rad_net_state, rad_rssi, rnc_start, served_signal_start, signal_quality_start, snr_start, timing_advance, super.buildUnknownFields());
    }
  }
}
