package com.v3d.equalcore.internal.kpi.rawdata;

/**
 * Raw sample of a video test: bytes received over a duration (throughput in kbit/s), buffering
 * state and time, play position, quality code and ping latency (-1 when none was measured).
 */
public class EQVideoRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

    private Long bytesTransfered;
    private Long duration;
    private long durationBuffering;
    private long activityTime;
    private boolean buffering;
    private int position;
    private int quality;
    private long latency = -1;

    public EQVideoRawData() {
    }

    public Long getBytesTransfered() {
        return bytesTransfered;
    }

    public void setBytesTransfered(Long bytesTransfered) {
        this.bytesTransfered = bytesTransfered;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setDurationBuffering(long durationBuffering) {
        this.durationBuffering = durationBuffering;
    }

    public void setActivityTime(long activityTime) {
        this.activityTime = activityTime;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setIsBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public long getLatency() {
        return latency;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    /**
     * Kilobits per second over the sample: bytes * 8 / milliseconds, 0 without bytes or duration.
     */
    public double getThroughput() {
        if (bytesTransfered == null || duration == null || duration <= 0) {
            return 0;
        }
        return bytesTransfered * 8d / duration;
    }
}
