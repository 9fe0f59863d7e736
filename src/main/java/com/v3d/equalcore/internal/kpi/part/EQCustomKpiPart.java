package com.v3d.equalcore.internal.kpi.part;

/**
 * Custom fields of a KPI.
 */
public class EQCustomKpiPart extends KpiPart {

}
