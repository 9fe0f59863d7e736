package app.provider;

public class SimInfo {

    private Integer mSimIndex;
    private String mImsi;
    private String mMsisdn;
    private Integer mSubscriptionId;

    public SimInfo() {
    }

    public Integer getSimIndex() {
        return mSimIndex;
    }

    public String getImsi() {
        return mImsi;
    }

    public String getMsisdn() {
        return mMsisdn;
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

}
