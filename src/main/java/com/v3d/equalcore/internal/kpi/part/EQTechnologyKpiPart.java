package com.v3d.equalcore.internal.kpi.part;

/**
 * Data bearer technology at the start or end of a KPI.
 */
public class EQTechnologyKpiPart extends KpiPart {

}
