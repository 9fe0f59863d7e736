package core;

public class AppStatsRecord {

    private String mSubscriberId;
    private Boolean mDataAvailable;
    private Boolean mScreenOn;
    private Integer mDownloadedVolume;
    private Integer mUploadedVolume;
    private Unk__AppStatsRecord__MeasureEnd mMeasureEnd;
    private Unk__AppStatsRecord__MeasureStart mMeasureStart;

    public AppStatsRecord() {
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public Boolean isDataAvailable() {
        return mDataAvailable;
    }

    public Boolean isScreenOn() {
        return mScreenOn;
    }

    public Integer getDownloadedVolume() {
        return mDownloadedVolume;
    }

    public Integer getUploadedVolume() {
        return mUploadedVolume;
    }

    public Unk__AppStatsRecord__MeasureEnd getMeasureEnd() {
        return mMeasureEnd;
    }

    public Unk__AppStatsRecord__MeasureStart getMeasureStart() {
        return mMeasureStart;
    }

    public static class Unk__AppStatsRecord__MeasureEnd implements java.io.Serializable {
    }

    public static class Unk__AppStatsRecord__MeasureStart implements java.io.Serializable {
    }

}
