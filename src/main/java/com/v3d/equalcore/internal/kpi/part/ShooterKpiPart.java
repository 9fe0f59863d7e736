package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a throughput (shooter) test.
 */
public class ShooterKpiPart extends KpiPart {

}
