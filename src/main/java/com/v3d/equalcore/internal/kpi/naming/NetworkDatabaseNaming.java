package com.v3d.equalcore.internal.kpi.naming;

public interface NetworkDatabaseNaming {
}
