package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a scoring test.
 */
public class ScoringRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
