package com.v3d.equalcore.internal.kpi.part;

/**
 * The other SIMs of a multi-SIM device.
 */
public class MultiSimKpiPart extends KpiPart {

}
