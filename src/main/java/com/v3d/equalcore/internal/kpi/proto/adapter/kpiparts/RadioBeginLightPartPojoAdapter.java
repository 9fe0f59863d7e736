/*
 * Converts radio measurements between EQRadioKpiPart and the RadioBegin message, leaving out the
 * extended cell values held in the message's _start fields. generateKpiFromProtocolBuffer decodes
 * the base and 5G NR fields, mapping integer codes to enum constants by position, and always ends
 * by attaching a fresh EQRadioKpiPartExtended with no values set. generateProtocolBufferFromKpi
 * never reads the part's extended values, so it also works on a part that has none. The class
 * holds no state between calls.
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
 * Adapts a radio KPI part to and from the RadioBegin model object, without the extended radio values.
 */
public class RadioBeginLightPartPojoAdapter implements KpiPartProtoAdapter<EQRadioKpiPart, RadioBegin> {

    /**
     * A null input still returns a part, with no radio field set but with an empty extended part
     * attached.
     */
    @Override
    public EQRadioKpiPart generateKpiFromProtocolBuffer(RadioBegin input) {
        EQRadioKpiPart radioKpiPart = new EQRadioKpiPart();
        if (input != null) {
            Integer netState = ProtocolBufferWrapper.getValue(input.rad_net_state);
            // A net state code is used as a position in NetworkStatus.values(). A code equal to or
            // above the number of constants is skipped and the field stays unset: with six
            // constants, code 6 is dropped.
            if(netState != null && NetworkStatus.values().length > netState){
                radioKpiPart.setNetState(NetworkStatus.values()[netState]);
            }

            Integer dataState = ProtocolBufferWrapper.getValue(input.rad_data_state);
            if(dataState != null && EQDataStatus.values().length > dataState){
                radioKpiPart.setDataState(EQDataStatus.values()[dataState]);
            }

            radioKpiPart.setLac(ProtocolBufferWrapper.getValue(input.rad_lac));
            // The cell id comes from rad_ci_backward_compatibility. earfcn, timing_advance and
            // distance_from_cell are written by generateProtocolBufferFromKpi but are not read
            // back here.
            radioKpiPart.setCid(ProtocolBufferWrapper.getValue(input.rad_ci_backward_compatibility));
            radioKpiPart.setMcc(ProtocolBufferWrapper.getValue(input.rad_mcc));
            radioKpiPart.setMnc(ProtocolBufferWrapper.getValue(input.rad_mnc));

            Integer nkey = ProtocolBufferWrapper.getValue(input.rad_bearer);
            // The technology, like the states, is decoded by position in EQNetworkType.values()
            // and dropped when out of range.
            if(nkey != null && EQNetworkType.values().length > nkey){
                radioKpiPart.setTechnology(EQNetworkType.values()[nkey]);
            }
            radioKpiPart.setRssiDbm(ProtocolBufferWrapper.getValue(input.rad_rssi));


            radioKpiPart.setBand(ProtocolBufferWrapper.getValue(input.rad_band));

            Integer source = ProtocolBufferWrapper.getValue(input.api);
            // api maps back to a CellInfoType by position, matching the ordinal that
            // generateProtocolBufferFromKpi writes.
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

        }
        // This is set outside the null check, so every returned part has a non-null extended
        // object. Its values stay unset because this adapter never reads the _start fields.
        radioKpiPart.setRadioKpiPartExtended(new EQRadioKpiPartExtended());
        return radioKpiPart;
    }

    @Override
    public RadioBegin generateProtocolBufferFromKpi(EQRadioKpiPart output) {
        // Remains null for a null output part.
        RadioBegin proto = null;
        if(output != null) {

            RadioBegin.Builder builder = new RadioBegin.Builder();
            // The states are written as EnumMappers codes. The cell id is written twice: unchanged
            // in rad_ci_backward_compatibility and widened to Long in rad_ci, so 12345 becomes
            // 12345 and 12345L, and a null cid passes through as null in both.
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
                            output.getProtoDistanceFromCell()))
                    .lte_bandwidth(ProtocolBufferWrapper.getValue(output.getProtoLteBandWidth()))
                    .rad_ci(ProtocolBufferWrapper.getValue(output.getProtoCid() != null ? Long.valueOf(output.getProtoCid().longValue()) : null));
            // The NR values copy across without conversion.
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

            // The source is written as the ordinal of CellInfoType.values()[index], which is the
            // index itself, so 2 stays 2. An index at or above the constant count leaves api
            // unset. Setting api after the NR chain changes nothing, since each builder call sets
            // only its own field.
            if(output.getProtoSource() != null){
                int index = output.getProtoSource();
                if(CellInfoType.values().length > index) {
                    builder.api(ProtocolBufferWrapper.getValue(CellInfoType.values()[index].ordinal()));
                }
            }
            // The message is built only after every field, including the optional api, has been
            // set on the builder.
            proto = builder.build();
        }
        return proto;
    }
}
