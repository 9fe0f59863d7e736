package core;

public class VolumeRecord {

    private String mSubscriberId;
    private Unk__VolumeRecord__EndTime mEndTime;
    private Unk__VolumeRecord__StartTime mStartTime;
    private String mDownloadedBytes;
    private String mUploadedBytes;
    private Boolean mDataActivity;

    public VolumeRecord() {
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public Unk__VolumeRecord__EndTime getEndTime() {
        return mEndTime;
    }

    public Unk__VolumeRecord__StartTime getStartTime() {
        return mStartTime;
    }

    public String getDownloadedBytes() {
        return mDownloadedBytes;
    }

    public String getUploadedBytes() {
        return mUploadedBytes;
    }

    public Boolean hasDataActivity() {
        return mDataActivity;
    }

    public static class Unk__VolumeRecord__EndTime implements java.io.Serializable {
    }

    public static class Unk__VolumeRecord__StartTime implements java.io.Serializable {
    }

}
