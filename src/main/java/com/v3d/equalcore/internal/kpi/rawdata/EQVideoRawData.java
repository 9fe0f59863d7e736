package com.v3d.equalcore.internal.kpi.rawdata;

import android.os.Parcel;

/**
 * Raw sample of a video test: bytes received over a duration (throughput in kbit/s), buffering
 * state and time, play position, quality code and ping latency (-1 when none was measured).
 */
public class EQVideoRawData extends com.v3d.equalcore.internal.kpi.EQRawDataBase {

    public static final Creator<EQVideoRawData> CREATOR = new Creator<EQVideoRawData>() {
        @Override
        public EQVideoRawData createFromParcel(Parcel in) {
            return new EQVideoRawData(in);
        }

        @Override
        public EQVideoRawData[] newArray(int size) {
            return new EQVideoRawData[size];
        }
    };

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

    protected EQVideoRawData(Parcel in) {
        bytesTransfered = (Long) in.readValue(Long.class.getClassLoader());
        duration = (Long) in.readValue(Long.class.getClassLoader());
        durationBuffering = in.readLong();
        activityTime = in.readLong();
        buffering = in.readInt() != 0;
        position = in.readInt();
        quality = in.readInt();
        latency = in.readLong();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(bytesTransfered);
        dest.writeValue(duration);
        dest.writeLong(durationBuffering);
        dest.writeLong(activityTime);
        dest.writeInt(buffering ? 1 : 0);
        dest.writeInt(position);
        dest.writeInt(quality);
        dest.writeLong(latency);
    }
}
