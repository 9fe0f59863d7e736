package com.v3d.equalcore.internal.kpi.part;

/**
 * Data volume of one application.
 */
public class EQDataAppKpiPart extends KpiPart {

}
