package com.v3d.equalcore.internal.kpi.part;

/**
 * Wi-Fi access points seen by a scan.
 */
public class WifiAccessPointsKpiPart extends KpiPart {

}
