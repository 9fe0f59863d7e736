package com.v3d.equalcore.internal.kpi.part;

/**
 * Access point name of the data connection.
 */
public class EQApnKpiPart extends KpiPart {

}
