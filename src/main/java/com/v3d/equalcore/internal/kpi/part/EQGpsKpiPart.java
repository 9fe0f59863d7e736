package com.v3d.equalcore.internal.kpi.part;

/**
 * Location attached to a KPI.
 */
public class EQGpsKpiPart extends KpiPart {

}
