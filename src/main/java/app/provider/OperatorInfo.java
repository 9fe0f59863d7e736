package app.provider;

public class OperatorInfo {

    private Integer mSubscriptionId;
    private Integer mSimId;

    public OperatorInfo() {
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

    public Integer getSimId() {
        return mSimId;
    }

}
