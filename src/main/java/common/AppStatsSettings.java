package common;

public class AppStatsSettings {

    private Boolean mVolumeEnabled;
    private Boolean mUsageEnabled;
    private Boolean mThroughputEnabled;

    public AppStatsSettings() {
    }

    public Boolean isVolumeEnabled() {
        return mVolumeEnabled;
    }

    public Boolean isUsageEnabled() {
        return mUsageEnabled;
    }

    public Boolean isThroughputEnabled() {
        return mThroughputEnabled;
    }

}
