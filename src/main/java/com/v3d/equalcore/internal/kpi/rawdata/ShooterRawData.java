package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a throughput test.
 */
public class ShooterRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
