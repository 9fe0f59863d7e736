package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of a web page test.
 */
public class EQWebKpiPart extends KpiPart {

}
