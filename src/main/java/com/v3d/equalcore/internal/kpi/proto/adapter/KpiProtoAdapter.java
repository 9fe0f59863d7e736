package com.v3d.equalcore.internal.kpi.proto.adapter;

/**
 * Converts a whole KPI to its protocol buffer message and back; the KPI's id in the local store
 * goes with the message when it is read back.
 *
 * @param <K> the KPI
 * @param <M> the message
 */
public interface KpiProtoAdapter<K, M> {

    K generateKpiFromProtocolBuffer(M message, Integer kpiId);

    M generateProtocolBufferFromKpi(K kpi);
}
