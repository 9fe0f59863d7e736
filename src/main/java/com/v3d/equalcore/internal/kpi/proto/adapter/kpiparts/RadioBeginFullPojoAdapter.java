/*
 * Converts radio measurements between the EQRadioKpiPart domain object and the RadioBegin message
 * in both directions, including the extended cell values held in an EQRadioKpiPartExtended.
 * generateKpiFromProtocolBuffer reads each message field through ProtocolBufferWrapper.getValue
 * and turns stored integer codes back into enum constants by their position.
 * generateProtocolBufferFromKpi fills a RadioBegin.Builder from the part's getProto getters and
 * builds once at the end. The extended values travel in the message fields whose names end in
 * _start. The class has no fields, so one instance can serve any number of conversions.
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

import app.kpi3.EnumMappers;

import fr.v3d.model.proto.RadioBegin;

/**
 * Adapts a radio KPI part to and from the RadioBegin model object, including the extended radio values.
 */
public class RadioBeginFullPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioBegin> {

    /**
     * A null input still returns a new part, but with no radio field set and no extended part
     * attached, because the extended part is created only inside the null check.
     */
    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioBegin input) {
        EQRadioKpiPart radioKpiPart = new EQRadioKpiPart();
        if (input != null) {
            Integer netState = ProtocolBufferWrapper.getValue(input.rad_net_state);
            // The network state is stored as a position in NetworkStatus.values(). A code equal to
            // or above the constant count leaves the net state unset instead of indexing past the
            // array: with five constants, code 4 gives the last one and code 5 is skipped.
            if(netState != null && NetworkStatus.values().length > netState){
                radioKpiPart.setNetState(NetworkStatus.values()[netState]);
            }

            Integer dataState = ProtocolBufferWrapper.getValue(input.rad_data_state);
            // The data state is decoded the same positional way against EQDataStatus, and unknown
            // codes are dropped without error.
            if(dataState != null && EQDataStatus.values().length > dataState){
                radioKpiPart.setDataState(EQDataStatus.values()[dataState]);
            }

            radioKpiPart.setLac(ProtocolBufferWrapper.getValue(input.rad_lac));
            // The cell id is read from rad_ci_backward_compatibility, not from the rad_ci field
            // that generateProtocolBufferFromKpi also writes.
            radioKpiPart.setCid(ProtocolBufferWrapper.getValue(input.rad_ci_backward_compatibility));
            radioKpiPart.setMcc(ProtocolBufferWrapper.getValue(input.rad_mcc));
            radioKpiPart.setMnc(ProtocolBufferWrapper.getValue(input.rad_mnc));
            radioKpiPart.setEarfcn(ProtocolBufferWrapper.getValue(input.earfcn));

            Integer nkey = ProtocolBufferWrapper.getValue(input.rad_bearer);
            // rad_bearer holds the technology as a position in EQNetworkType.values(). It is
            // guarded the same way as the states above.
            if(nkey != null && EQNetworkType.values().length > nkey){
                radioKpiPart.setTechnology(EQNetworkType.values()[nkey]);
            }
            radioKpiPart.setRssiDbm(ProtocolBufferWrapper.getValue(input.rad_rssi));


            radioKpiPart.setBand(ProtocolBufferWrapper.getValue(input.rad_band));

            Integer source = ProtocolBufferWrapper.getValue(input.api);
            // api is decoded as a CellInfoType position. generateProtocolBufferFromKpi writes that
            // same position, so a valid source survives a round trip.
            if(source != null && CellInfoType.values().length > source){
                radioKpiPart.setSource(CellInfoType.values()[source]);
            }
            radioKpiPart.setLteBandWidth(ProtocolBufferWrapper.getValue(input.lte_bandwidth));
            radioKpiPart.setNrState(ProtocolBufferWrapper.getValue(input.nr_status));
            radioKpiPart.setNrSsRsrp(ProtocolBufferWrapper.getValue(input.nr_ss_rsrp));
            radioKpiPart.setNrSsRsrq(ProtocolBufferWrapper.getValue(input.nr_ss_rsrq));
            radioKpiPart.setNrSsSinr(ProtocolBufferWrapper.getValue(input.nr_ss_sinr));
            radioKpiPart.setNrCi(ProtocolBufferWrapper.getValue(input.nr_ci));
            radioKpiPart.setNrTac(ProtocolBufferWrapper.getValue(input.nr_tac));
            radioKpiPart.setNrCsiRsrp(ProtocolBufferWrapper.getValue(input.nr_csi_rsrp));
            radioKpiPart.setNrCsiRsrq(ProtocolBufferWrapper.getValue(input.nr_csi_rsrq));
            radioKpiPart.setNrCsiSinr(ProtocolBufferWrapper.getValue(input.nr_csi_sinr));
            radioKpiPart.setNrPci(ProtocolBufferWrapper.getValue(input.nr_pci));
            radioKpiPart.setNrArfcn(ProtocolBufferWrapper.getValue(input.nr_arfcn));
            // Whenever the input is non-null, the extended part is attached even if every _start
            // field is absent. In that case the object exists but its values are whatever getValue
            // yields for missing fields.
            EQRadioKpiPartExtended radioKpiPartExtended = new EQRadioKpiPartExtended();
            radioKpiPartExtended.setPci(ProtocolBufferWrapper.getValue(input.pci_start));
            radioKpiPartExtended.setApn(ProtocolBufferWrapper.getValue(input.apn_start));
            radioKpiPartExtended.setCI(ProtocolBufferWrapper.getValue(input.lte_ci_start));
            radioKpiPartExtended.setCqi(ProtocolBufferWrapper.getValue(input.cqi_start));
            radioKpiPartExtended.setEnodeB(ProtocolBufferWrapper.getValue(input.enb_start));
            radioKpiPartExtended.setRnc(ProtocolBufferWrapper.getValue(input.rnc_start));
            radioKpiPartExtended.setPsc(ProtocolBufferWrapper.getValue(input.psc_start));
            radioKpiPartExtended.setServedQuality(ProtocolBufferWrapper.getValue(input.signal_quality_start));
            radioKpiPartExtended.setServedSignal(ProtocolBufferWrapper.getValue(input.served_signal_start));
            radioKpiPartExtended.setSnr(ProtocolBufferWrapper.getValue(input.snr_start));
            radioKpiPart.setRadioKpiPartExtended(radioKpiPartExtended);
        }
        return radioKpiPart;
    }

    @Override
    public RadioBegin generateProtocolBufferFromKpi(EQRadioKpiPart output) {
        // Stays null when output is null, so a null part gives a null message rather than an empty
        // one.
        RadioBegin proto = null;
        if(output != null) {

            RadioBegin.Builder builder = new RadioBegin.Builder();
            // This value is dereferenced in the second builder chain without a null check, so a
            // non-null output must carry an extended part.
            EQRadioKpiPartExtended radioKpiPartExtended = output.getProtoRadioKpiPartExtended();
            // The net and data states are written as EnumMappers codes. timing_advance and
            // distance_from_cell are written here but are not read back by
            // generateKpiFromProtocolBuffer.
            builder.rad_net_state(ProtocolBufferWrapper.getValue(EnumMappers.serviceStateToCode(output.getProtoNetState())))
                .rad_data_state(ProtocolBufferWrapper.getValue(EnumMappers.connectionStateToCode(output.getProtoDataState())))
                .rad_mcc(ProtocolBufferWrapper.getValue(output.getProtoMcc()))
                .rad_mnc(ProtocolBufferWrapper.getValue(output.getProtoMnc()))
                .rad_ci_backward_compatibility(ProtocolBufferWrapper.getValue(output.getProtoCid()))
                .rad_lac(ProtocolBufferWrapper.getValue(output.getProtoLac()))
                .rad_bearer(ProtocolBufferWrapper.getValue(output.getProtoTechnologyKey()))
                .rad_rssi(ProtocolBufferWrapper.getValue(output.getProtoRssiDbm()))
                .rad_band(ProtocolBufferWrapper.getValue(output.getProtoBand()))
                .timing_advance(ProtocolBufferWrapper.getValue(output.getProtoTimingAdvance()))
                .earfcn(ProtocolBufferWrapper.getValue(output.getProtoEarfcn()))
                .distance_from_cell(ProtocolBufferWrapper.getValue(
                        output.getProtoDistanceFromCell()));
            if(output.getProtoSource() != null){
                // Unboxing to int is reached only after the null check above.
                int index = output.getProtoSource();
                // values()[index].ordinal() equals index, so an index of 3 puts 3 into api. An
                // index at or above the CellInfoType count leaves api unset.
                if(CellInfoType.values().length > index) {
                    builder.api(ProtocolBufferWrapper.getValue(CellInfoType.values()[index].ordinal()));
                }
            }
            // The _start fields come from the extended part. The cell id is also widened to Long
            // for rad_ci, so 12345 is stored as 12345L next to the unwidened value in
            // rad_ci_backward_compatibility, and a null cid stays null.
            builder.lte_bandwidth(ProtocolBufferWrapper.getValue(output.getProtoLteBandWidth()))
                    .psc_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoPsc()))
                    .rnc_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoRnc()))
                    .served_signal_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoServedSignal()))
                    .signal_quality_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoServedQuality()))
                    .apn_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoApn()))
                    .cqi_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoCqi()))
                    .snr_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoSnr()))
                    .pci_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoPci()))
                    .enb_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoEnodeB()))
                    .lte_ci_start(ProtocolBufferWrapper.getValue(radioKpiPartExtended.getProtoCI()))
                    .rad_ci(ProtocolBufferWrapper.getValue(output.getProtoCid() != null ? Long.valueOf(output.getProtoCid().longValue()) : null));
            // The 5G NR values are copied straight from the part, with no enum mapping or
            // conversion.
            builder.nr_ci(ProtocolBufferWrapper.getValue(output.getNrCi()))
                    .nr_tac(ProtocolBufferWrapper.getValue(output.getNrTac()))
                    .nr_status(ProtocolBufferWrapper.getValue(output.getNrState()))
                    .nr_ss_rsrp(ProtocolBufferWrapper.getValue(output.getNrSsRsrp()))
                    .nr_ss_rsrq(ProtocolBufferWrapper.getValue(output.getNrSsRsrq()))
                    .nr_ss_sinr(ProtocolBufferWrapper.getValue(output.getNrSsSinr()))
                    .nr_csi_rsrp(ProtocolBufferWrapper.getValue(output.getNrCsiRsrp()))
                    .nr_csi_rsrq(ProtocolBufferWrapper.getValue(output.getNrCsiRsrq()))
                    .nr_csi_sinr(ProtocolBufferWrapper.getValue(output.getNrCsiSinr()))
                    .nr_pci(ProtocolBufferWrapper.getValue(output.getNrPci()))
                    .nr_arfcn(ProtocolBufferWrapper.getValue(output.getNrArfcn()));

            proto = builder.build();
        }
        return proto;
    }
}
