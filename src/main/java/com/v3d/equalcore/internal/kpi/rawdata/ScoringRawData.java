package com.v3d.equalcore.internal.kpi.rawdata;

import technology.ProtoTechnologyBearer;

/**
 * Raw sample of a scoring test.
 */
public class ScoringRawData extends MScoreRawData {

    public ScoringRawData(long timestamp, double throughput, long bytesTransfered, long activityTime,
            long totalActivityTime, ProtoTechnologyBearer techno, String host, int connectionType) {
        super(timestamp, throughput, bytesTransfered, activityTime, totalActivityTime, techno, host, connectionType);
    }
}
