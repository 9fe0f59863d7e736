package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a web test.
 */
public class EQWebRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
