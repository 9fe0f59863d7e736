package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of an HTTP test.
 */
public class EQHttpKpiPart extends KpiPart {

}
