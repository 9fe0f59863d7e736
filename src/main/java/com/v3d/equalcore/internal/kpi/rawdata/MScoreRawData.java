package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of an mScore test.
 */
public class MScoreRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
