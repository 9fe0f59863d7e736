package com.v3d.equalcore.internal.kpi.part;

public interface EQPercentileInterface {
}
