package common;

public class SurveyConfig {

    private Unk__SurveyConfig__CampaignId mCampaignId;

    public SurveyConfig() {
    }

    public Unk__SurveyConfig__CampaignId getCampaignId() {
        return mCampaignId;
    }

    public static class Unk__SurveyConfig__CampaignId implements java.io.Serializable {
    }

}
