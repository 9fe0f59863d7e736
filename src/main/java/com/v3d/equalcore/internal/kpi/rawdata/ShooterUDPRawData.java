package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a UDP throughput test.
 */
public class ShooterUDPRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
