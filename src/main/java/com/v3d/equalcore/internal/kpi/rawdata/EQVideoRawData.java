package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a video test.
 */
public class EQVideoRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
