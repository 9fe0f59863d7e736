package app.kpi3;

public class NetstatConfig {

    private Boolean mEnabled;
    private Unk__NetstatConfig__RequestConfig mRequestConfig;
    private Integer mCampaignId;
    private Integer mSimSlotCount;
    private Unk__NetstatConfig__LocationInterval mLocationInterval;

    public NetstatConfig() {
    }

    public Boolean isEnabled() {
        return mEnabled;
    }

    public Unk__NetstatConfig__RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    public Integer getCampaignId() {
        return mCampaignId;
    }

    public Integer getSimSlotCount() {
        return mSimSlotCount;
    }

    public Unk__NetstatConfig__LocationInterval getLocationInterval() {
        return mLocationInterval;
    }

    public static class Unk__NetstatConfig__RequestConfig implements java.io.Serializable {
    }

    public static class Unk__NetstatConfig__LocationInterval implements java.io.Serializable {
    }

}
