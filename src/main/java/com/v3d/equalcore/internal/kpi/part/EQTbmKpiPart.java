package com.v3d.equalcore.internal.kpi.part;

/**
 * Time-based monitoring values.
 */
public class EQTbmKpiPart extends KpiPart {

}
