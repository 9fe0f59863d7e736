package com.v3d.equalcore.internal.provider;

public interface BaseKpiProvider {
}
