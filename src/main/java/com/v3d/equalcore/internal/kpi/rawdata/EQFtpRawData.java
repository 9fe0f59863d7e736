package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of an FTP test.
 */
public class EQFtpRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

}
