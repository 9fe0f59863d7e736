package com.v3d.equalcore.internal.kpi.part;

/**
 * Results of an FTP test.
 */
public class EQFtpKpiPart extends KpiPart {

}
