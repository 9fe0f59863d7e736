package com.v3d.equalcore.internal.kpi.proto.adapter;

public interface KpiPartProtoAdapter {
}
