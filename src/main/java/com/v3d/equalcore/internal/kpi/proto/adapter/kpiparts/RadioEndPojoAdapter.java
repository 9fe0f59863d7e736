/*
 * Converts the end-of-measurement radio block between its protocol buffer form RadioEnd and the
 * EQRadioKpiPart model, in both directions. Decoding reads each wire field through
 * ProtocolBufferWrapper.getValue, turns enum codes into constants by ordinal with a bounds check,
 * and splits the fields between the main part and a nested EQRadioKpiPartExtended. Encoding walks
 * the reverse path with the builder, pulling the extended fields back out of the nested object and
 * mapping the network and data state through EnumMappers. The class holds no state, so one
 * instance can serve any number of calls.
 */
package com.v3d.equalcore.internal.kpi.proto.adapter.kpiparts;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import cell.CellInfoType;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.equalcore.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.RadioEnd;

import app.kpi3.EnumMappers;

/**
 * Adapter to convert provider {@link RadioEnd} into kpi {@link EQRadioKpiPart} and vice versa.
 */
public class RadioEndPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioEnd> {

    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioEnd radio) {
        // A null message still yields a fresh, empty part, so the decoder never returns null; the
        // encoder below returns null for null input instead.
        EQRadioKpiPart kpiPart = new EQRadioKpiPart();
        if(radio != null) {
            // The state code is used as an ordinal into NetworkStatus: code 2 picks the third
            // constant, while a code equal to or above the constant count leaves the net state
            // unset instead of throwing.
            Integer netStateCode = ProtocolBufferWrapper.getValue(radio.rad_net_state_end);
            if(netStateCode != null && NetworkStatus.values().length > netStateCode) {
                kpiPart.setNetState(NetworkStatus.values()[netStateCode]);
            }

            // Same ordinal rule as the net state, applied to EQDataStatus.
            Integer dataStateCode = ProtocolBufferWrapper.getValue(radio.rad_data_state_end);
            if(dataStateCode != null && EQDataStatus.values().length > dataStateCode) {
                kpiPart.setDataState(EQDataStatus.values()[dataStateCode]);
            }

            kpiPart.setLac(ProtocolBufferWrapper.getValue(radio.rad_lac_end));
            // The cell id is taken from the backward-compatibility field; the encoder writes both
            // that field and rad_ci_end, but only the former is read back here.
            kpiPart.setCid(ProtocolBufferWrapper.getValue(radio.rad_ci_end_backward_compatibility));
            kpiPart.setMcc(ProtocolBufferWrapper.getValue(radio.rad_mcc_end));
            kpiPart.setMnc(ProtocolBufferWrapper.getValue(radio.rad_mnc_end));

            // The bearer code maps by ordinal onto EQNetworkType and becomes the technology; an
            // out-of-range code leaves the technology unset.
            Integer bearerCode = ProtocolBufferWrapper.getValue(radio.rad_bearer_end);
            if(bearerCode != null && EQNetworkType.values().length > bearerCode) {
                kpiPart.setTechnology(EQNetworkType.values()[bearerCode]);
            }

            kpiPart.setRssiDbm(ProtocolBufferWrapper.getValue(radio.rad_rssi_end));
            kpiPart.setBand(ProtocolBufferWrapper.getValue(radio.rad_band_end));


            // The API source code indexes CellInfoType the same way, guarded by the constant
            // count.
            Integer sourceCode = ProtocolBufferWrapper.getValue(radio.api_end);
            if(sourceCode != null && CellInfoType.values().length > sourceCode){
                kpiPart.setSource(CellInfoType.values()[sourceCode]);
            }

            kpiPart.setLteBandWidth(ProtocolBufferWrapper.getValue(radio.lte_bandwidth_end));
            kpiPart.setEarfcn(ProtocolBufferWrapper.getValue(radio.earfcn_end));

            // NR fields are copied one to one onto the main part with no range checks.
            kpiPart.setNrState(ProtocolBufferWrapper.getValue(radio.nr_status_end));
            kpiPart.setNrSsRsrp(ProtocolBufferWrapper.getValue(radio.nr_ss_rsrp_end));
            kpiPart.setNrSsRsrq(ProtocolBufferWrapper.getValue(radio.nr_ss_rsrq_end));
            kpiPart.setNrSsSinr(ProtocolBufferWrapper.getValue(radio.nr_ss_sinr_end));
            kpiPart.setNrCi(ProtocolBufferWrapper.getValue(radio.nr_ci_end));
            kpiPart.setNrTac(ProtocolBufferWrapper.getValue(radio.nr_tac_end));
            kpiPart.setNrCsiRsrp(ProtocolBufferWrapper.getValue(radio.nr_csi_rsrp_end));
            kpiPart.setNrCsiRsrq(ProtocolBufferWrapper.getValue(radio.nr_csi_rsrq_end));
            kpiPart.setNrCsiSinr(ProtocolBufferWrapper.getValue(radio.nr_csi_sinr_end));
            kpiPart.setNrPci(ProtocolBufferWrapper.getValue(radio.nr_pci_end));
            kpiPart.setNrArfcn(ProtocolBufferWrapper.getValue(radio.nr_arfcn_end));


            // Serving-cell details live on a separate extended object that is built here and
            // attached once all its fields are set; the encoder reads them back through
            // getProtoRadioKpiPartExtended.
            EQRadioKpiPartExtended extendedRadio = new EQRadioKpiPartExtended();
            extendedRadio.setPci(ProtocolBufferWrapper.getValue(radio.pci_end));
            extendedRadio.setApn(ProtocolBufferWrapper.getValue(radio.apn_end));
            extendedRadio.setCI(ProtocolBufferWrapper.getValue(radio.lte_ci_end));
            extendedRadio.setCqi(ProtocolBufferWrapper.getValue(radio.cqi_end));
            extendedRadio.setEnodeB(ProtocolBufferWrapper.getValue(radio.enb_end));
            extendedRadio.setRnc(ProtocolBufferWrapper.getValue(radio.rnc_end));
            extendedRadio.setPsc(ProtocolBufferWrapper.getValue(radio.psc_end));
            extendedRadio.setServedQuality(ProtocolBufferWrapper.getValue(radio.signal_quality_end));
            extendedRadio.setServedSignal(ProtocolBufferWrapper.getValue(radio.served_signal_end));
            extendedRadio.setSnr(ProtocolBufferWrapper.getValue(radio.snr_end));

            kpiPart.setRadioKpiPartExtended(extendedRadio);

        }

        return kpiPart;
    }

    @Override
    public RadioEnd generateProtocolBufferFromKpi(EQRadioKpiPart kpi) {
        if(kpi != null){
            RadioEnd.Builder builder = new RadioEnd.Builder();

            // Net and data state go through EnumMappers rather than through ordinals, so the wire
            // codes here are whatever those mappers produce. Timing advance and distance from cell
            // are written here but are not among the fields the decoder reads.
            builder.rad_net_state_end(ProtocolBufferWrapper.getValue(EnumMappers.serviceStateToCode(kpi.getProtoNetState())))
                    .rad_data_state_end(ProtocolBufferWrapper.getValue(EnumMappers.connectionStateToCode(kpi.getProtoDataState())))
                    .rad_mcc_end(ProtocolBufferWrapper.getValue(kpi.getProtoMcc()))
                    .rad_mnc_end(ProtocolBufferWrapper.getValue(kpi.getProtoMnc()))
                    .rad_ci_end_backward_compatibility(ProtocolBufferWrapper.getValue(kpi.getProtoCid()))
                    .rad_lac_end(ProtocolBufferWrapper.getValue(kpi.getProtoLac()))
                    .rad_bearer_end(ProtocolBufferWrapper.getValue(kpi.getProtoTechnologyKey()))
                    .rad_rssi_end(ProtocolBufferWrapper.getValue(kpi.getProtoRssiDbm()))
                    .rad_band_end(ProtocolBufferWrapper.getValue(kpi.getProtoBand()))
                    .timing_advance_end(ProtocolBufferWrapper.getValue(kpi.getProtoTimingAdvance()))
                    .earfcn_end(ProtocolBufferWrapper.getValue(kpi.getProtoEarfcn()))
                    .distance_from_cell_end(ProtocolBufferWrapper.getValue(kpi.getProtoDistanceFromCell()));


            // The source is optional: when it is null, or its code is not below the CellInfoType
            // count, api_end stays unset. A code of 1 passes the check and is written as the
            // ordinal of the constant at index 1, that is 1 again.
            if(kpi.getProtoSource() != null){
                int sourceCode = kpi.getProtoSource();
                if(CellInfoType.values().length > sourceCode){ //security check
                    builder.api_end(ProtocolBufferWrapper.getValue(CellInfoType.values()[sourceCode].ordinal()));
                }
            }

            // Each extended value is reached through getProtoRadioKpiPartExtended, whose result is
            // used directly for every field. rad_ci_end carries the same cell id widened to Long,
            // and a null cell id stays null.
            builder.lte_bandwidth_end(ProtocolBufferWrapper.getValue(kpi.getProtoLteBandWidth()))
                    .psc_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getPsc()))
                    .rnc_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getRnc()))
                    .served_signal_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getServedSignal()))
                    .signal_quality_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getServedQuality()))
                    .apn_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getApn()))
                    .cqi_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getCqi()))
                    .snr_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getSnr()))
                    .pci_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getPci()))
                    .enb_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getEnodeB()))
                    .lte_ci_end(ProtocolBufferWrapper.getValue(kpi.getProtoRadioKpiPartExtended().getCI()))
                    .rad_ci_end(ProtocolBufferWrapper.getValue(kpi.getProtoCid() != null ? Long.valueOf(kpi.getProtoCid().longValue()) : null));

            builder.nr_ci_end(ProtocolBufferWrapper.getValue(kpi.getNrCi()))
                    .nr_tac_end(ProtocolBufferWrapper.getValue(kpi.getNrTac()))
                    .nr_status_end(ProtocolBufferWrapper.getValue(kpi.getNrState()))
                    .nr_ss_rsrp_end(ProtocolBufferWrapper.getValue(kpi.getNrSsRsrp()))
                    .nr_ss_rsrq_end(ProtocolBufferWrapper.getValue(kpi.getNrSsRsrq()))
                    .nr_ss_sinr_end(ProtocolBufferWrapper.getValue(kpi.getNrSsSinr()))
                    .nr_csi_rsrp_end(ProtocolBufferWrapper.getValue(kpi.getNrCsiRsrp()))
                    .nr_csi_rsrq_end(ProtocolBufferWrapper.getValue(kpi.getNrCsiRsrq()))
                    .nr_csi_sinr_end(ProtocolBufferWrapper.getValue(kpi.getNrCsiSinr()))
                    .nr_pci_end(ProtocolBufferWrapper.getValue(kpi.getNrPci()))
                    .nr_arfcn_end(ProtocolBufferWrapper.getValue(kpi.getNrArfcn()));

            return builder.build();
        }
        return null;
    }
}
