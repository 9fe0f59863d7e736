package com.v3d.equalcore.internal.kpi.proto.adapter;

/**
 * Converts a KPI part to its protocol buffer message and back.
 *
 * @param <P> the KPI part
 * @param <M> the message
 */
public interface KpiPartProtoAdapter<P, M> {

    P generateKpiFromProtocolBuffer(M message);

    M generateProtocolBufferFromKpi(P part);
}
