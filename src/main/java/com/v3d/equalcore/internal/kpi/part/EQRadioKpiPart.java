package com.v3d.equalcore.internal.kpi.part;

/**
 * Radio state (serving cell, signal, technology) at the start or end of a KPI.
 */
public class EQRadioKpiPart extends KpiPart {

}
