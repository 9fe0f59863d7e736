package com.v3d.equalcore.internal.kpi.part;

/**
 * IP addresses of the device.
 */
public class EQIpAddressKpiPart extends KpiPart {

}
