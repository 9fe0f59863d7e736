package com.v3d.equalcore.internal.kpi.part;

/**
 * A radio event of a voice or coverage KPI.
 */
public class EQRadioEventKpiPart extends KpiPart {

}
