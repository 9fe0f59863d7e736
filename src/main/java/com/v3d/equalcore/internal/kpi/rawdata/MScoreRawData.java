package com.v3d.equalcore.internal.kpi.rawdata;

import technology.ProtoTechnologyBearer;

/**
 * Raw sample of an mScore test (shooter, UDP shooter, scoring): when it was taken, the throughput
 * (kbps), the bytes and milliseconds of the sample, the test's total activity time so far, the
 * technology, the host pinged and the connection type.
 */
public abstract class MScoreRawData extends EQThroughputRawData {

    private final long mTimestamp;
    private final double mThroughput;
    private final long mTotalActivityTime;
    private final ProtoTechnologyBearer mTechno;
    private final String mHost;
    private final int mConnectionType;

    protected MScoreRawData(long timestamp, double throughput, long bytesTransfered, long activityTime,
                            long totalActivityTime, ProtoTechnologyBearer techno, String host, int connectionType) {
        mTimestamp = timestamp;
        mThroughput = throughput;
        setBytesTransfered(bytesTransfered);
        setActivityTime(activityTime);
        mTotalActivityTime = totalActivityTime;
        mTechno = techno;
        mHost = host;
        mConnectionType = connectionType;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public long getTotalActivityTime() {
        return mTotalActivityTime;
    }

    public ProtoTechnologyBearer getTechno() {
        return mTechno;
    }

    /**
     * The server that the test selected, null before or without one.
     */
    public String getHost() {
        return mHost;
    }
}
