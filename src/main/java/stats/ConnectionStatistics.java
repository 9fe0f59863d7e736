package stats;

public class ConnectionStatistics {

    private Long mTimestamp;
    private Long mEndTime;
    private Long mVolumeDownloaded;
    private Long mVolumeUploaded;
    private Long mPdpContextActivationTime;
    private Long mSessionTime;

    public ConnectionStatistics() {
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public Long getEndTime() {
        return mEndTime;
    }

    public Long getVolumeDownloaded() {
        return mVolumeDownloaded;
    }

    public Long getVolumeUploaded() {
        return mVolumeUploaded;
    }

    public Long getPdpContextActivationTime() {
        return mPdpContextActivationTime;
    }

    public Long getSessionTime() {
        return mSessionTime;
    }

}
