package com.v3d.equalcore.internal.kpi.rawdata;

import technology.ProtoTechnologyBearer;

/**
 * Raw sample of a UDP throughput test.
 */
public class ShooterUDPRawData extends MScoreRawData {

    public ShooterUDPRawData(long timestamp, double throughput, long bytesTransfered, long activityTime,
            long totalActivityTime, ProtoTechnologyBearer techno, String host, int connectionType) {
        super(timestamp, throughput, bytesTransfered, activityTime, totalActivityTime, techno, host, connectionType);
    }
}
