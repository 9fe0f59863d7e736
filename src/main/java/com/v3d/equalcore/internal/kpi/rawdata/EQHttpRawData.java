package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of an HTTP test.
 */
public class EQHttpRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
