package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a UDP throughput test.
 */
public class ShooterUdpKpiPart extends KpiPart {

}
