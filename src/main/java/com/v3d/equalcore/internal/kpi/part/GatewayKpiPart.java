package com.v3d.equalcore.internal.kpi.part;

/**
 * Home gateway information attached to a KPI.
 */
public class GatewayKpiPart extends KpiPart {

}
