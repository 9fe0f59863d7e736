package com.v3d.equalcore.internal.kpi.part;

/**
 * Extra radio values of the end radio part.
 */
public class EQRadioKpiPartExtended extends KpiPart {

}
