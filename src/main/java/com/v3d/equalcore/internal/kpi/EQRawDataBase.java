package com.v3d.equalcore.internal.kpi;

/**
 * One raw sample (a line of raw data) of a KPI.
 */
public abstract class EQRawDataBase implements java.io.Serializable {

}
