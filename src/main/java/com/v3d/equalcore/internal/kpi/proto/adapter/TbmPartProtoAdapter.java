package com.v3d.equalcore.internal.kpi.proto.adapter;

/**
 * Converts the part of a time-based monitoring KPI to its protocol buffer message and back; the
 * message is written from the whole KPI, since it takes values from several of its parts.
 *
 * @param <K> the KPI
 * @param <P> the KPI part
 * @param <M> the message
 */
public interface TbmPartProtoAdapter<K, P, M> {

    P generateKpiFromProtocolBuffer(M message);

    M generateProtocolBufferFromKpi(K kpi);
}
