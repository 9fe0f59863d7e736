package detection;

public class ConnectionStatistics {

    private Unk__ConnectionStatistics__Timestamp mTimestamp;
    private Unk__ConnectionStatistics__EndTime mEndTime;
    private Unk__ConnectionStatistics__VolumeDownloaded mVolumeDownloaded;
    private Unk__ConnectionStatistics__VolumeUploaded mVolumeUploaded;
    private Unk__ConnectionStatistics__PdpContextActivationTime mPdpContextActivationTime;
    private Unk__ConnectionStatistics__SessionTime mSessionTime;

    public ConnectionStatistics() {
    }

    public Unk__ConnectionStatistics__Timestamp getTimestamp() {
        return mTimestamp;
    }

    public Unk__ConnectionStatistics__EndTime getEndTime() {
        return mEndTime;
    }

    public Unk__ConnectionStatistics__VolumeDownloaded getVolumeDownloaded() {
        return mVolumeDownloaded;
    }

    public Unk__ConnectionStatistics__VolumeUploaded getVolumeUploaded() {
        return mVolumeUploaded;
    }

    public Unk__ConnectionStatistics__PdpContextActivationTime getPdpContextActivationTime() {
        return mPdpContextActivationTime;
    }

    public Unk__ConnectionStatistics__SessionTime getSessionTime() {
        return mSessionTime;
    }

    public static class Unk__ConnectionStatistics__Timestamp implements java.io.Serializable {
    }

    public static class Unk__ConnectionStatistics__EndTime implements java.io.Serializable {
    }

    public static class Unk__ConnectionStatistics__VolumeDownloaded implements java.io.Serializable {
    }

    public static class Unk__ConnectionStatistics__VolumeUploaded implements java.io.Serializable {
    }

    public static class Unk__ConnectionStatistics__PdpContextActivationTime implements java.io.Serializable {
    }

    public static class Unk__ConnectionStatistics__SessionTime implements java.io.Serializable {
    }

}
