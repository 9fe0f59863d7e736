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
 * The serving cell and radio conditions when a KPI ends (GSM, WCDMA, LTE and NR fields).
 */
public final class RadioEnd extends Message<RadioEnd, RadioEnd.Builder> {
  public static final ProtoAdapter<RadioEnd> ADAPTER = new ProtoAdapter_RadioEnd();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value api_end;

  @WireField(
      tag = 2,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value apn_end;

  @WireField(
      tag = 3,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value cqi_end;

  @WireField(
      tag = 4,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value distance_from_cell_end;

  @WireField(
      tag = 5,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value earfcn_end;

  @WireField(
      tag = 6,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value enb_end;

  @WireField(
      tag = 7,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_bandwidth_end;

  @WireField(
      tag = 8,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value lte_ci_end;

  @WireField(
      tag = 9,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_arfcn_end;

  @WireField(
      tag = 10,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value nr_ci_end;

  @WireField(
      tag = 11,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrp_end;

  @WireField(
      tag = 12,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_rsrq_end;

  @WireField(
      tag = 13,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_csi_sinr_end;

  @WireField(
      tag = 14,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_pci_end;

  @WireField(
      tag = 15,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrp_end;

  @WireField(
      tag = 16,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_rsrq_end;

  @WireField(
      tag = 17,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_ss_sinr_end;

  @WireField(
      tag = 18,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_status_end;

  @WireField(
      tag = 19,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value nr_tac_end;

  @WireField(
      tag = 20,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value pci_end;

  @WireField(
      tag = 21,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value psc_end;

  @WireField(
      tag = 22,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_band_end;

  @WireField(
      tag = 23,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_bearer_end;

  @WireField(
      tag = 24,
      adapter = "fr.v3d.model.proto.Int64Value#ADAPTER"
  )
  public final Int64Value rad_ci_end;

  @WireField(
      tag = 25,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_ci_end_backward_compatibility;

  @WireField(
      tag = 26,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_data_state_end;

  @WireField(
      tag = 27,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_lac_end;

  @WireField(
      tag = 28,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mcc_end;

  @WireField(
      tag = 29,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_mnc_end;

  @WireField(
      tag = 30,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_net_state_end;

  @WireField(
      tag = 31,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rad_rssi_end;

  @WireField(
      tag = 32,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value rnc_end;

  @WireField(
      tag = 33,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue served_signal_end;

  @WireField(
      tag = 34,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue signal_quality_end;

  @WireField(
      tag = 35,
      adapter = "fr.v3d.model.proto.FloatValue#ADAPTER"
  )
  public final FloatValue snr_end;

  @WireField(
      tag = 36,
      adapter = "fr.v3d.model.proto.Int32Value#ADAPTER"
  )
  public final Int32Value timing_advance_end;

  public RadioEnd(Int32Value api_end, Int32Value apn_end, Int32Value cqi_end, Int32Value distance_from_cell_end, Int32Value earfcn_end, Int32Value enb_end, Int32Value lte_bandwidth_end, Int32Value lte_ci_end, Int32Value nr_arfcn_end, Int64Value nr_ci_end, Int32Value nr_csi_rsrp_end, Int32Value nr_csi_rsrq_end, Int32Value nr_csi_sinr_end, Int32Value nr_pci_end, Int32Value nr_ss_rsrp_end, Int32Value nr_ss_rsrq_end, Int32Value nr_ss_sinr_end, Int32Value nr_status_end, Int32Value nr_tac_end, Int32Value pci_end, Int32Value psc_end, Int32Value rad_band_end, Int32Value rad_bearer_end, Int64Value rad_ci_end, Int32Value rad_ci_end_backward_compatibility, Int32Value rad_data_state_end, Int32Value rad_lac_end, Int32Value rad_mcc_end, Int32Value rad_mnc_end, Int32Value rad_net_state_end, Int32Value rad_rssi_end, Int32Value rnc_end, FloatValue served_signal_end, FloatValue signal_quality_end, FloatValue snr_end, Int32Value timing_advance_end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.api_end = api_end;
    this.apn_end = apn_end;
    this.cqi_end = cqi_end;
    this.distance_from_cell_end = distance_from_cell_end;
    this.earfcn_end = earfcn_end;
    this.enb_end = enb_end;
    this.lte_bandwidth_end = lte_bandwidth_end;
    this.lte_ci_end = lte_ci_end;
    this.nr_arfcn_end = nr_arfcn_end;
    this.nr_ci_end = nr_ci_end;
    this.nr_csi_rsrp_end = nr_csi_rsrp_end;
    this.nr_csi_rsrq_end = nr_csi_rsrq_end;
    this.nr_csi_sinr_end = nr_csi_sinr_end;
    this.nr_pci_end = nr_pci_end;
    this.nr_ss_rsrp_end = nr_ss_rsrp_end;
    this.nr_ss_rsrq_end = nr_ss_rsrq_end;
    this.nr_ss_sinr_end = nr_ss_sinr_end;
    this.nr_status_end = nr_status_end;
    this.nr_tac_end = nr_tac_end;
    this.pci_end = pci_end;
    this.psc_end = psc_end;
    this.rad_band_end = rad_band_end;
    this.rad_bearer_end = rad_bearer_end;
    this.rad_ci_end = rad_ci_end;
    this.rad_ci_end_backward_compatibility = rad_ci_end_backward_compatibility;
    this.rad_data_state_end = rad_data_state_end;
    this.rad_lac_end = rad_lac_end;
    this.rad_mcc_end = rad_mcc_end;
    this.rad_mnc_end = rad_mnc_end;
    this.rad_net_state_end = rad_net_state_end;
    this.rad_rssi_end = rad_rssi_end;
    this.rnc_end = rnc_end;
    this.served_signal_end = served_signal_end;
    this.signal_quality_end = signal_quality_end;
    this.snr_end = snr_end;
    this.timing_advance_end = timing_advance_end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.api_end = api_end;
    builder.apn_end = apn_end;
    builder.cqi_end = cqi_end;
    builder.distance_from_cell_end = distance_from_cell_end;
    builder.earfcn_end = earfcn_end;
    builder.enb_end = enb_end;
    builder.lte_bandwidth_end = lte_bandwidth_end;
    builder.lte_ci_end = lte_ci_end;
    builder.nr_arfcn_end = nr_arfcn_end;
    builder.nr_ci_end = nr_ci_end;
    builder.nr_csi_rsrp_end = nr_csi_rsrp_end;
    builder.nr_csi_rsrq_end = nr_csi_rsrq_end;
    builder.nr_csi_sinr_end = nr_csi_sinr_end;
    builder.nr_pci_end = nr_pci_end;
    builder.nr_ss_rsrp_end = nr_ss_rsrp_end;
    builder.nr_ss_rsrq_end = nr_ss_rsrq_end;
    builder.nr_ss_sinr_end = nr_ss_sinr_end;
    builder.nr_status_end = nr_status_end;
    builder.nr_tac_end = nr_tac_end;
    builder.pci_end = pci_end;
    builder.psc_end = psc_end;
    builder.rad_band_end = rad_band_end;
    builder.rad_bearer_end = rad_bearer_end;
    builder.rad_ci_end = rad_ci_end;
    builder.rad_ci_end_backward_compatibility = rad_ci_end_backward_compatibility;
    builder.rad_data_state_end = rad_data_state_end;
    builder.rad_lac_end = rad_lac_end;
    builder.rad_mcc_end = rad_mcc_end;
    builder.rad_mnc_end = rad_mnc_end;
    builder.rad_net_state_end = rad_net_state_end;
    builder.rad_rssi_end = rad_rssi_end;
    builder.rnc_end = rnc_end;
    builder.served_signal_end = served_signal_end;
    builder.signal_quality_end = signal_quality_end;
    builder.snr_end = snr_end;
    builder.timing_advance_end = timing_advance_end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RadioEnd)) return false;
    RadioEnd o = (RadioEnd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(api_end, o.api_end)
        && Internal.equals(apn_end, o.apn_end)
        && Internal.equals(cqi_end, o.cqi_end)
        && Internal.equals(distance_from_cell_end, o.distance_from_cell_end)
        && Internal.equals(earfcn_end, o.earfcn_end)
        && Internal.equals(enb_end, o.enb_end)
        && Internal.equals(lte_bandwidth_end, o.lte_bandwidth_end)
        && Internal.equals(lte_ci_end, o.lte_ci_end)
        && Internal.equals(nr_arfcn_end, o.nr_arfcn_end)
        && Internal.equals(nr_ci_end, o.nr_ci_end)
        && Internal.equals(nr_csi_rsrp_end, o.nr_csi_rsrp_end)
        && Internal.equals(nr_csi_rsrq_end, o.nr_csi_rsrq_end)
        && Internal.equals(nr_csi_sinr_end, o.nr_csi_sinr_end)
        && Internal.equals(nr_pci_end, o.nr_pci_end)
        && Internal.equals(nr_ss_rsrp_end, o.nr_ss_rsrp_end)
        && Internal.equals(nr_ss_rsrq_end, o.nr_ss_rsrq_end)
        && Internal.equals(nr_ss_sinr_end, o.nr_ss_sinr_end)
        && Internal.equals(nr_status_end, o.nr_status_end)
        && Internal.equals(nr_tac_end, o.nr_tac_end)
        && Internal.equals(pci_end, o.pci_end)
        && Internal.equals(psc_end, o.psc_end)
        && Internal.equals(rad_band_end, o.rad_band_end)
        && Internal.equals(rad_bearer_end, o.rad_bearer_end)
        && Internal.equals(rad_ci_end, o.rad_ci_end)
        && Internal.equals(rad_ci_end_backward_compatibility, o.rad_ci_end_backward_compatibility)
        && Internal.equals(rad_data_state_end, o.rad_data_state_end)
        && Internal.equals(rad_lac_end, o.rad_lac_end)
        && Internal.equals(rad_mcc_end, o.rad_mcc_end)
        && Internal.equals(rad_mnc_end, o.rad_mnc_end)
        && Internal.equals(rad_net_state_end, o.rad_net_state_end)
        && Internal.equals(rad_rssi_end, o.rad_rssi_end)
        && Internal.equals(rnc_end, o.rnc_end)
        && Internal.equals(served_signal_end, o.served_signal_end)
        && Internal.equals(signal_quality_end, o.signal_quality_end)
        && Internal.equals(snr_end, o.snr_end)
        && Internal.equals(timing_advance_end, o.timing_advance_end);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (api_end != null ? api_end.hashCode() : 0);
      result = result * 37 + (apn_end != null ? apn_end.hashCode() : 0);
      result = result * 37 + (cqi_end != null ? cqi_end.hashCode() : 0);
      result = result * 37 + (distance_from_cell_end != null ? distance_from_cell_end.hashCode() : 0);
      result = result * 37 + (earfcn_end != null ? earfcn_end.hashCode() : 0);
      result = result * 37 + (enb_end != null ? enb_end.hashCode() : 0);
      result = result * 37 + (lte_bandwidth_end != null ? lte_bandwidth_end.hashCode() : 0);
      result = result * 37 + (lte_ci_end != null ? lte_ci_end.hashCode() : 0);
      result = result * 37 + (nr_arfcn_end != null ? nr_arfcn_end.hashCode() : 0);
      result = result * 37 + (nr_ci_end != null ? nr_ci_end.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrp_end != null ? nr_csi_rsrp_end.hashCode() : 0);
      result = result * 37 + (nr_csi_rsrq_end != null ? nr_csi_rsrq_end.hashCode() : 0);
      result = result * 37 + (nr_csi_sinr_end != null ? nr_csi_sinr_end.hashCode() : 0);
      result = result * 37 + (nr_pci_end != null ? nr_pci_end.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrp_end != null ? nr_ss_rsrp_end.hashCode() : 0);
      result = result * 37 + (nr_ss_rsrq_end != null ? nr_ss_rsrq_end.hashCode() : 0);
      result = result * 37 + (nr_ss_sinr_end != null ? nr_ss_sinr_end.hashCode() : 0);
      result = result * 37 + (nr_status_end != null ? nr_status_end.hashCode() : 0);
      result = result * 37 + (nr_tac_end != null ? nr_tac_end.hashCode() : 0);
      result = result * 37 + (pci_end != null ? pci_end.hashCode() : 0);
      result = result * 37 + (psc_end != null ? psc_end.hashCode() : 0);
      result = result * 37 + (rad_band_end != null ? rad_band_end.hashCode() : 0);
      result = result * 37 + (rad_bearer_end != null ? rad_bearer_end.hashCode() : 0);
      result = result * 37 + (rad_ci_end != null ? rad_ci_end.hashCode() : 0);
      result = result * 37 + (rad_ci_end_backward_compatibility != null ? rad_ci_end_backward_compatibility.hashCode() : 0);
      result = result * 37 + (rad_data_state_end != null ? rad_data_state_end.hashCode() : 0);
      result = result * 37 + (rad_lac_end != null ? rad_lac_end.hashCode() : 0);
      result = result * 37 + (rad_mcc_end != null ? rad_mcc_end.hashCode() : 0);
      result = result * 37 + (rad_mnc_end != null ? rad_mnc_end.hashCode() : 0);
      result = result * 37 + (rad_net_state_end != null ? rad_net_state_end.hashCode() : 0);
      result = result * 37 + (rad_rssi_end != null ? rad_rssi_end.hashCode() : 0);
      result = result * 37 + (rnc_end != null ? rnc_end.hashCode() : 0);
      result = result * 37 + (served_signal_end != null ? served_signal_end.hashCode() : 0);
      result = result * 37 + (signal_quality_end != null ? signal_quality_end.hashCode() : 0);
      result = result * 37 + (snr_end != null ? snr_end.hashCode() : 0);
      result = result * 37 + (timing_advance_end != null ? timing_advance_end.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (api_end != null) builder.append(", api_end=").append(api_end);
    if (apn_end != null) builder.append(", apn_end=").append(apn_end);
    if (cqi_end != null) builder.append(", cqi_end=").append(cqi_end);
    if (distance_from_cell_end != null) builder.append(", distance_from_cell_end=").append(distance_from_cell_end);
    if (earfcn_end != null) builder.append(", earfcn_end=").append(earfcn_end);
    if (enb_end != null) builder.append(", enb_end=").append(enb_end);
    if (lte_bandwidth_end != null) builder.append(", lte_bandwidth_end=").append(lte_bandwidth_end);
    if (lte_ci_end != null) builder.append(", lte_ci_end=").append(lte_ci_end);
    if (nr_arfcn_end != null) builder.append(", nr_arfcn_end=").append(nr_arfcn_end);
    if (nr_ci_end != null) builder.append(", nr_ci_end=").append(nr_ci_end);
    if (nr_csi_rsrp_end != null) builder.append(", nr_csi_rsrp_end=").append(nr_csi_rsrp_end);
    if (nr_csi_rsrq_end != null) builder.append(", nr_csi_rsrq_end=").append(nr_csi_rsrq_end);
    if (nr_csi_sinr_end != null) builder.append(", nr_csi_sinr_end=").append(nr_csi_sinr_end);
    if (nr_pci_end != null) builder.append(", nr_pci_end=").append(nr_pci_end);
    if (nr_ss_rsrp_end != null) builder.append(", nr_ss_rsrp_end=").append(nr_ss_rsrp_end);
    if (nr_ss_rsrq_end != null) builder.append(", nr_ss_rsrq_end=").append(nr_ss_rsrq_end);
    if (nr_ss_sinr_end != null) builder.append(", nr_ss_sinr_end=").append(nr_ss_sinr_end);
    if (nr_status_end != null) builder.append(", nr_status_end=").append(nr_status_end);
    if (nr_tac_end != null) builder.append(", nr_tac_end=").append(nr_tac_end);
    if (pci_end != null) builder.append(", pci_end=").append(pci_end);
    if (psc_end != null) builder.append(", psc_end=").append(psc_end);
    if (rad_band_end != null) builder.append(", rad_band_end=").append(rad_band_end);
    if (rad_bearer_end != null) builder.append(", rad_bearer_end=").append(rad_bearer_end);
    if (rad_ci_end != null) builder.append(", rad_ci_end=").append(rad_ci_end);
    if (rad_ci_end_backward_compatibility != null) builder.append(", rad_ci_end_backward_compatibility=").append(rad_ci_end_backward_compatibility);
    if (rad_data_state_end != null) builder.append(", rad_data_state_end=").append(rad_data_state_end);
    if (rad_lac_end != null) builder.append(", rad_lac_end=").append(rad_lac_end);
    if (rad_mcc_end != null) builder.append(", rad_mcc_end=").append(rad_mcc_end);
    if (rad_mnc_end != null) builder.append(", rad_mnc_end=").append(rad_mnc_end);
    if (rad_net_state_end != null) builder.append(", rad_net_state_end=").append(rad_net_state_end);
    if (rad_rssi_end != null) builder.append(", rad_rssi_end=").append(rad_rssi_end);
    if (rnc_end != null) builder.append(", rnc_end=").append(rnc_end);
    if (served_signal_end != null) builder.append(", served_signal_end=").append(served_signal_end);
    if (signal_quality_end != null) builder.append(", signal_quality_end=").append(signal_quality_end);
    if (snr_end != null) builder.append(", snr_end=").append(snr_end);
    if (timing_advance_end != null) builder.append(", timing_advance_end=").append(timing_advance_end);
    return builder.replace(0, 2, "RadioEnd{").append('}').toString();
  }

  private static final class ProtoAdapter_RadioEnd extends ProtoAdapter<RadioEnd> {
    ProtoAdapter_RadioEnd() {
      super(FieldEncoding.LENGTH_DELIMITED, RadioEnd.class);
    }

    @Override
    public int encodedSize(RadioEnd value) {
      return 0
          + (value.api_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(1, value.api_end) : 0)
          + (value.apn_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(2, value.apn_end) : 0)
          + (value.cqi_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(3, value.cqi_end) : 0)
          + (value.distance_from_cell_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(4, value.distance_from_cell_end) : 0)
          + (value.earfcn_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(5, value.earfcn_end) : 0)
          + (value.enb_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(6, value.enb_end) : 0)
          + (value.lte_bandwidth_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(7, value.lte_bandwidth_end) : 0)
          + (value.lte_ci_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(8, value.lte_ci_end) : 0)
          + (value.nr_arfcn_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(9, value.nr_arfcn_end) : 0)
          + (value.nr_ci_end != null ? Int64Value.ADAPTER.encodedSizeWithTag(10, value.nr_ci_end) : 0)
          + (value.nr_csi_rsrp_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(11, value.nr_csi_rsrp_end) : 0)
          + (value.nr_csi_rsrq_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(12, value.nr_csi_rsrq_end) : 0)
          + (value.nr_csi_sinr_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(13, value.nr_csi_sinr_end) : 0)
          + (value.nr_pci_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(14, value.nr_pci_end) : 0)
          + (value.nr_ss_rsrp_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(15, value.nr_ss_rsrp_end) : 0)
          + (value.nr_ss_rsrq_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(16, value.nr_ss_rsrq_end) : 0)
          + (value.nr_ss_sinr_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(17, value.nr_ss_sinr_end) : 0)
          + (value.nr_status_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(18, value.nr_status_end) : 0)
          + (value.nr_tac_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(19, value.nr_tac_end) : 0)
          + (value.pci_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(20, value.pci_end) : 0)
          + (value.psc_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(21, value.psc_end) : 0)
          + (value.rad_band_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(22, value.rad_band_end) : 0)
          + (value.rad_bearer_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(23, value.rad_bearer_end) : 0)
          + (value.rad_ci_end != null ? Int64Value.ADAPTER.encodedSizeWithTag(24, value.rad_ci_end) : 0)
          + (value.rad_ci_end_backward_compatibility != null ? Int32Value.ADAPTER.encodedSizeWithTag(25, value.rad_ci_end_backward_compatibility) : 0)
          + (value.rad_data_state_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(26, value.rad_data_state_end) : 0)
          + (value.rad_lac_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(27, value.rad_lac_end) : 0)
          + (value.rad_mcc_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(28, value.rad_mcc_end) : 0)
          + (value.rad_mnc_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(29, value.rad_mnc_end) : 0)
          + (value.rad_net_state_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(30, value.rad_net_state_end) : 0)
          + (value.rad_rssi_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(31, value.rad_rssi_end) : 0)
          + (value.rnc_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(32, value.rnc_end) : 0)
          + (value.served_signal_end != null ? FloatValue.ADAPTER.encodedSizeWithTag(33, value.served_signal_end) : 0)
          + (value.signal_quality_end != null ? FloatValue.ADAPTER.encodedSizeWithTag(34, value.signal_quality_end) : 0)
          + (value.snr_end != null ? FloatValue.ADAPTER.encodedSizeWithTag(35, value.snr_end) : 0)
          + (value.timing_advance_end != null ? Int32Value.ADAPTER.encodedSizeWithTag(36, value.timing_advance_end) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RadioEnd value) throws IOException {
      if (value.api_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 1, value.api_end);
      if (value.apn_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 2, value.apn_end);
      if (value.cqi_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 3, value.cqi_end);
      if (value.distance_from_cell_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 4, value.distance_from_cell_end);
      if (value.earfcn_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 5, value.earfcn_end);
      if (value.enb_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 6, value.enb_end);
      if (value.lte_bandwidth_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 7, value.lte_bandwidth_end);
      if (value.lte_ci_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 8, value.lte_ci_end);
      if (value.nr_arfcn_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 9, value.nr_arfcn_end);
      if (value.nr_ci_end != null) Int64Value.ADAPTER.encodeWithTag(writer, 10, value.nr_ci_end);
      if (value.nr_csi_rsrp_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 11, value.nr_csi_rsrp_end);
      if (value.nr_csi_rsrq_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 12, value.nr_csi_rsrq_end);
      if (value.nr_csi_sinr_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 13, value.nr_csi_sinr_end);
      if (value.nr_pci_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 14, value.nr_pci_end);
      if (value.nr_ss_rsrp_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 15, value.nr_ss_rsrp_end);
      if (value.nr_ss_rsrq_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 16, value.nr_ss_rsrq_end);
      if (value.nr_ss_sinr_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 17, value.nr_ss_sinr_end);
      if (value.nr_status_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 18, value.nr_status_end);
      if (value.nr_tac_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 19, value.nr_tac_end);
      if (value.pci_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 20, value.pci_end);
      if (value.psc_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 21, value.psc_end);
      if (value.rad_band_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 22, value.rad_band_end);
      if (value.rad_bearer_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 23, value.rad_bearer_end);
      if (value.rad_ci_end != null) Int64Value.ADAPTER.encodeWithTag(writer, 24, value.rad_ci_end);
      if (value.rad_ci_end_backward_compatibility != null) Int32Value.ADAPTER.encodeWithTag(writer, 25, value.rad_ci_end_backward_compatibility);
      if (value.rad_data_state_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 26, value.rad_data_state_end);
      if (value.rad_lac_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 27, value.rad_lac_end);
      if (value.rad_mcc_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 28, value.rad_mcc_end);
      if (value.rad_mnc_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 29, value.rad_mnc_end);
      if (value.rad_net_state_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 30, value.rad_net_state_end);
      if (value.rad_rssi_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 31, value.rad_rssi_end);
      if (value.rnc_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 32, value.rnc_end);
      if (value.served_signal_end != null) FloatValue.ADAPTER.encodeWithTag(writer, 33, value.served_signal_end);
      if (value.signal_quality_end != null) FloatValue.ADAPTER.encodeWithTag(writer, 34, value.signal_quality_end);
      if (value.snr_end != null) FloatValue.ADAPTER.encodeWithTag(writer, 35, value.snr_end);
      if (value.timing_advance_end != null) Int32Value.ADAPTER.encodeWithTag(writer, 36, value.timing_advance_end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RadioEnd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.api_end(Int32Value.ADAPTER.decode(reader)); break;
          case 2: builder.apn_end(Int32Value.ADAPTER.decode(reader)); break;
          case 3: builder.cqi_end(Int32Value.ADAPTER.decode(reader)); break;
          case 4: builder.distance_from_cell_end(Int32Value.ADAPTER.decode(reader)); break;
          case 5: builder.earfcn_end(Int32Value.ADAPTER.decode(reader)); break;
          case 6: builder.enb_end(Int32Value.ADAPTER.decode(reader)); break;
          case 7: builder.lte_bandwidth_end(Int32Value.ADAPTER.decode(reader)); break;
          case 8: builder.lte_ci_end(Int32Value.ADAPTER.decode(reader)); break;
          case 9: builder.nr_arfcn_end(Int32Value.ADAPTER.decode(reader)); break;
          case 10: builder.nr_ci_end(Int64Value.ADAPTER.decode(reader)); break;
          case 11: builder.nr_csi_rsrp_end(Int32Value.ADAPTER.decode(reader)); break;
          case 12: builder.nr_csi_rsrq_end(Int32Value.ADAPTER.decode(reader)); break;
          case 13: builder.nr_csi_sinr_end(Int32Value.ADAPTER.decode(reader)); break;
          case 14: builder.nr_pci_end(Int32Value.ADAPTER.decode(reader)); break;
          case 15: builder.nr_ss_rsrp_end(Int32Value.ADAPTER.decode(reader)); break;
          case 16: builder.nr_ss_rsrq_end(Int32Value.ADAPTER.decode(reader)); break;
          case 17: builder.nr_ss_sinr_end(Int32Value.ADAPTER.decode(reader)); break;
          case 18: builder.nr_status_end(Int32Value.ADAPTER.decode(reader)); break;
          case 19: builder.nr_tac_end(Int32Value.ADAPTER.decode(reader)); break;
          case 20: builder.pci_end(Int32Value.ADAPTER.decode(reader)); break;
          case 21: builder.psc_end(Int32Value.ADAPTER.decode(reader)); break;
          case 22: builder.rad_band_end(Int32Value.ADAPTER.decode(reader)); break;
          case 23: builder.rad_bearer_end(Int32Value.ADAPTER.decode(reader)); break;
          case 24: builder.rad_ci_end(Int64Value.ADAPTER.decode(reader)); break;
          case 25: builder.rad_ci_end_backward_compatibility(Int32Value.ADAPTER.decode(reader)); break;
          case 26: builder.rad_data_state_end(Int32Value.ADAPTER.decode(reader)); break;
          case 27: builder.rad_lac_end(Int32Value.ADAPTER.decode(reader)); break;
          case 28: builder.rad_mcc_end(Int32Value.ADAPTER.decode(reader)); break;
          case 29: builder.rad_mnc_end(Int32Value.ADAPTER.decode(reader)); break;
          case 30: builder.rad_net_state_end(Int32Value.ADAPTER.decode(reader)); break;
          case 31: builder.rad_rssi_end(Int32Value.ADAPTER.decode(reader)); break;
          case 32: builder.rnc_end(Int32Value.ADAPTER.decode(reader)); break;
          case 33: builder.served_signal_end(FloatValue.ADAPTER.decode(reader)); break;
          case 34: builder.signal_quality_end(FloatValue.ADAPTER.decode(reader)); break;
          case 35: builder.snr_end(FloatValue.ADAPTER.decode(reader)); break;
          case 36: builder.timing_advance_end(Int32Value.ADAPTER.decode(reader)); break;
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
    public RadioEnd redact(RadioEnd value) {
      Builder builder = value.newBuilder();
      if (builder.api_end != null) builder.api_end = Int32Value.ADAPTER.redact(builder.api_end);
      if (builder.apn_end != null) builder.apn_end = Int32Value.ADAPTER.redact(builder.apn_end);
      if (builder.cqi_end != null) builder.cqi_end = Int32Value.ADAPTER.redact(builder.cqi_end);
      if (builder.distance_from_cell_end != null) builder.distance_from_cell_end = Int32Value.ADAPTER.redact(builder.distance_from_cell_end);
      if (builder.earfcn_end != null) builder.earfcn_end = Int32Value.ADAPTER.redact(builder.earfcn_end);
      if (builder.enb_end != null) builder.enb_end = Int32Value.ADAPTER.redact(builder.enb_end);
      if (builder.lte_bandwidth_end != null) builder.lte_bandwidth_end = Int32Value.ADAPTER.redact(builder.lte_bandwidth_end);
      if (builder.lte_ci_end != null) builder.lte_ci_end = Int32Value.ADAPTER.redact(builder.lte_ci_end);
      if (builder.nr_arfcn_end != null) builder.nr_arfcn_end = Int32Value.ADAPTER.redact(builder.nr_arfcn_end);
      if (builder.nr_ci_end != null) builder.nr_ci_end = Int64Value.ADAPTER.redact(builder.nr_ci_end);
      if (builder.nr_csi_rsrp_end != null) builder.nr_csi_rsrp_end = Int32Value.ADAPTER.redact(builder.nr_csi_rsrp_end);
      if (builder.nr_csi_rsrq_end != null) builder.nr_csi_rsrq_end = Int32Value.ADAPTER.redact(builder.nr_csi_rsrq_end);
      if (builder.nr_csi_sinr_end != null) builder.nr_csi_sinr_end = Int32Value.ADAPTER.redact(builder.nr_csi_sinr_end);
      if (builder.nr_pci_end != null) builder.nr_pci_end = Int32Value.ADAPTER.redact(builder.nr_pci_end);
      if (builder.nr_ss_rsrp_end != null) builder.nr_ss_rsrp_end = Int32Value.ADAPTER.redact(builder.nr_ss_rsrp_end);
      if (builder.nr_ss_rsrq_end != null) builder.nr_ss_rsrq_end = Int32Value.ADAPTER.redact(builder.nr_ss_rsrq_end);
      if (builder.nr_ss_sinr_end != null) builder.nr_ss_sinr_end = Int32Value.ADAPTER.redact(builder.nr_ss_sinr_end);
      if (builder.nr_status_end != null) builder.nr_status_end = Int32Value.ADAPTER.redact(builder.nr_status_end);
      if (builder.nr_tac_end != null) builder.nr_tac_end = Int32Value.ADAPTER.redact(builder.nr_tac_end);
      if (builder.pci_end != null) builder.pci_end = Int32Value.ADAPTER.redact(builder.pci_end);
      if (builder.psc_end != null) builder.psc_end = Int32Value.ADAPTER.redact(builder.psc_end);
      if (builder.rad_band_end != null) builder.rad_band_end = Int32Value.ADAPTER.redact(builder.rad_band_end);
      if (builder.rad_bearer_end != null) builder.rad_bearer_end = Int32Value.ADAPTER.redact(builder.rad_bearer_end);
      if (builder.rad_ci_end != null) builder.rad_ci_end = Int64Value.ADAPTER.redact(builder.rad_ci_end);
      if (builder.rad_ci_end_backward_compatibility != null) builder.rad_ci_end_backward_compatibility = Int32Value.ADAPTER.redact(builder.rad_ci_end_backward_compatibility);
      if (builder.rad_data_state_end != null) builder.rad_data_state_end = Int32Value.ADAPTER.redact(builder.rad_data_state_end);
      if (builder.rad_lac_end != null) builder.rad_lac_end = Int32Value.ADAPTER.redact(builder.rad_lac_end);
      if (builder.rad_mcc_end != null) builder.rad_mcc_end = Int32Value.ADAPTER.redact(builder.rad_mcc_end);
      if (builder.rad_mnc_end != null) builder.rad_mnc_end = Int32Value.ADAPTER.redact(builder.rad_mnc_end);
      if (builder.rad_net_state_end != null) builder.rad_net_state_end = Int32Value.ADAPTER.redact(builder.rad_net_state_end);
      if (builder.rad_rssi_end != null) builder.rad_rssi_end = Int32Value.ADAPTER.redact(builder.rad_rssi_end);
      if (builder.rnc_end != null) builder.rnc_end = Int32Value.ADAPTER.redact(builder.rnc_end);
      if (builder.served_signal_end != null) builder.served_signal_end = FloatValue.ADAPTER.redact(builder.served_signal_end);
      if (builder.signal_quality_end != null) builder.signal_quality_end = FloatValue.ADAPTER.redact(builder.signal_quality_end);
      if (builder.snr_end != null) builder.snr_end = FloatValue.ADAPTER.redact(builder.snr_end);
      if (builder.timing_advance_end != null) builder.timing_advance_end = Int32Value.ADAPTER.redact(builder.timing_advance_end);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RadioEnd, Builder> {
    public Int32Value api_end;

    public Int32Value apn_end;

    public Int32Value cqi_end;

    public Int32Value distance_from_cell_end;

    public Int32Value earfcn_end;

    public Int32Value enb_end;

    public Int32Value lte_bandwidth_end;

    public Int32Value lte_ci_end;

    public Int32Value nr_arfcn_end;

    public Int64Value nr_ci_end;

    public Int32Value nr_csi_rsrp_end;

    public Int32Value nr_csi_rsrq_end;

    public Int32Value nr_csi_sinr_end;

    public Int32Value nr_pci_end;

    public Int32Value nr_ss_rsrp_end;

    public Int32Value nr_ss_rsrq_end;

    public Int32Value nr_ss_sinr_end;

    public Int32Value nr_status_end;

    public Int32Value nr_tac_end;

    public Int32Value pci_end;

    public Int32Value psc_end;

    public Int32Value rad_band_end;

    public Int32Value rad_bearer_end;

    public Int64Value rad_ci_end;

    public Int32Value rad_ci_end_backward_compatibility;

    public Int32Value rad_data_state_end;

    public Int32Value rad_lac_end;

    public Int32Value rad_mcc_end;

    public Int32Value rad_mnc_end;

    public Int32Value rad_net_state_end;

    public Int32Value rad_rssi_end;

    public Int32Value rnc_end;

    public FloatValue served_signal_end;

    public FloatValue signal_quality_end;

    public FloatValue snr_end;

    public Int32Value timing_advance_end;

    public Builder() {
    }

    public Builder api_end(Int32Value api_end) {
      this.api_end = api_end;
      return this;
    }

    public Builder apn_end(Int32Value apn_end) {
      this.apn_end = apn_end;
      return this;
    }

    public Builder cqi_end(Int32Value cqi_end) {
      this.cqi_end = cqi_end;
      return this;
    }

    public Builder distance_from_cell_end(Int32Value distance_from_cell_end) {
      this.distance_from_cell_end = distance_from_cell_end;
      return this;
    }

    public Builder earfcn_end(Int32Value earfcn_end) {
      this.earfcn_end = earfcn_end;
      return this;
    }

    public Builder enb_end(Int32Value enb_end) {
      this.enb_end = enb_end;
      return this;
    }

    public Builder lte_bandwidth_end(Int32Value lte_bandwidth_end) {
      this.lte_bandwidth_end = lte_bandwidth_end;
      return this;
    }

    public Builder lte_ci_end(Int32Value lte_ci_end) {
      this.lte_ci_end = lte_ci_end;
      return this;
    }

    public Builder nr_arfcn_end(Int32Value nr_arfcn_end) {
      this.nr_arfcn_end = nr_arfcn_end;
      return this;
    }

    public Builder nr_ci_end(Int64Value nr_ci_end) {
      this.nr_ci_end = nr_ci_end;
      return this;
    }

    public Builder nr_csi_rsrp_end(Int32Value nr_csi_rsrp_end) {
      this.nr_csi_rsrp_end = nr_csi_rsrp_end;
      return this;
    }

    public Builder nr_csi_rsrq_end(Int32Value nr_csi_rsrq_end) {
      this.nr_csi_rsrq_end = nr_csi_rsrq_end;
      return this;
    }

    public Builder nr_csi_sinr_end(Int32Value nr_csi_sinr_end) {
      this.nr_csi_sinr_end = nr_csi_sinr_end;
      return this;
    }

    public Builder nr_pci_end(Int32Value nr_pci_end) {
      this.nr_pci_end = nr_pci_end;
      return this;
    }

    public Builder nr_ss_rsrp_end(Int32Value nr_ss_rsrp_end) {
      this.nr_ss_rsrp_end = nr_ss_rsrp_end;
      return this;
    }

    public Builder nr_ss_rsrq_end(Int32Value nr_ss_rsrq_end) {
      this.nr_ss_rsrq_end = nr_ss_rsrq_end;
      return this;
    }

    public Builder nr_ss_sinr_end(Int32Value nr_ss_sinr_end) {
      this.nr_ss_sinr_end = nr_ss_sinr_end;
      return this;
    }

    public Builder nr_status_end(Int32Value nr_status_end) {
      this.nr_status_end = nr_status_end;
      return this;
    }

    public Builder nr_tac_end(Int32Value nr_tac_end) {
      this.nr_tac_end = nr_tac_end;
      return this;
    }

    public Builder pci_end(Int32Value pci_end) {
      this.pci_end = pci_end;
      return this;
    }

    public Builder psc_end(Int32Value psc_end) {
      this.psc_end = psc_end;
      return this;
    }

    public Builder rad_band_end(Int32Value rad_band_end) {
      this.rad_band_end = rad_band_end;
      return this;
    }

    public Builder rad_bearer_end(Int32Value rad_bearer_end) {
      this.rad_bearer_end = rad_bearer_end;
      return this;
    }

    public Builder rad_ci_end(Int64Value rad_ci_end) {
      this.rad_ci_end = rad_ci_end;
      return this;
    }

    public Builder rad_ci_end_backward_compatibility(Int32Value rad_ci_end_backward_compatibility) {
      this.rad_ci_end_backward_compatibility = rad_ci_end_backward_compatibility;
      return this;
    }

    public Builder rad_data_state_end(Int32Value rad_data_state_end) {
      this.rad_data_state_end = rad_data_state_end;
      return this;
    }

    public Builder rad_lac_end(Int32Value rad_lac_end) {
      this.rad_lac_end = rad_lac_end;
      return this;
    }

    public Builder rad_mcc_end(Int32Value rad_mcc_end) {
      this.rad_mcc_end = rad_mcc_end;
      return this;
    }

    public Builder rad_mnc_end(Int32Value rad_mnc_end) {
      this.rad_mnc_end = rad_mnc_end;
      return this;
    }

    public Builder rad_net_state_end(Int32Value rad_net_state_end) {
      this.rad_net_state_end = rad_net_state_end;
      return this;
    }

    public Builder rad_rssi_end(Int32Value rad_rssi_end) {
      this.rad_rssi_end = rad_rssi_end;
      return this;
    }

    public Builder rnc_end(Int32Value rnc_end) {
      this.rnc_end = rnc_end;
      return this;
    }

    public Builder served_signal_end(FloatValue served_signal_end) {
      this.served_signal_end = served_signal_end;
      return this;
    }

    public Builder signal_quality_end(FloatValue signal_quality_end) {
      this.signal_quality_end = signal_quality_end;
      return this;
    }

    public Builder snr_end(FloatValue snr_end) {
      this.snr_end = snr_end;
      return this;
    }

    public Builder timing_advance_end(Int32Value timing_advance_end) {
      this.timing_advance_end = timing_advance_end;
      return this;
    }

    @Override
    public RadioEnd build() {
      return new RadioEnd(api_end, apn_end, cqi_end, distance_from_cell_end, earfcn_end, enb_end, lte_bandwidth_end, lte_ci_end, nr_arfcn_end, nr_ci_end, nr_csi_rsrp_end, nr_csi_rsrq_end, nr_csi_sinr_end, nr_pci_end, nr_ss_rsrp_end, nr_ss_rsrq_end, nr_ss_sinr_end, nr_status_end, nr_tac_end, pci_end, psc_end, rad_band_end, rad_bearer_end, rad_ci_end, rad_ci_end_backward_compatibility, rad_data_state_end, rad_lac_end, rad_mcc_end, rad_mnc_end, rad_net_state_end, rad_rssi_end, rnc_end, served_signal_end, signal_quality_end, snr_end, timing_advance_end, super.buildUnknownFields());
    }
  }
}
