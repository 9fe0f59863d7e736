package com.v3d.equalcore.internal.kpi.rawdata;

import app.kpi3.ThroughputUtils;

/**
 * Raw sample of a video test: on top of the sample's bytes, how long it lasted (milliseconds),
 * whether the player was buffering, the buffering time so far, the ping latency (-1 when none was
 * measured), the position and the quality played.
 */
public class EQVideoRawData extends EQThroughputRawData {

    private Long mDuration;
    private boolean mIsBuffering;
    private long mDurationBuffering;
    private long mLatency = -1;
    private int mPosition;
    private int mQuality;

    public Long getDuration() {
        return mDuration;
    }

    public void setDuration(Long duration) {
        mDuration = duration;
    }

    public boolean isBuffering() {
        return mIsBuffering;
    }

    public void setIsBuffering(boolean isBuffering) {
        mIsBuffering = isBuffering;
    }

    public void setDurationBuffering(long durationBuffering) {
        mDurationBuffering = durationBuffering;
    }

    public long getLatency() {
        return mLatency;
    }

    public void setLatency(long latency) {
        mLatency = latency;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setQuality(int quality) {
        mQuality = quality;
    }

    /** The sample's throughput in kbps; 0 without bytes or duration. */
    public double getThroughput() {
        Long bytes = getBytesTransfered();
        return bytes != null && mDuration != null ? ThroughputUtils.computeThroughput(bytes, mDuration) : 0d;
    }
}
