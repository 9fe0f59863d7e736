package com.v3d.equalcore.internal.kpi.part;

/**
 * Agreement (licence, EULA) event of a boot KPI.
 */
public class AgreementKpiPart extends KpiPart {

}
