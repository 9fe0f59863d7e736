package app.kpi3;

public class Config {

    private Integer mSubscriptionId;

    public Config() {
    }

    public Integer getSubscriptionId() {
        return mSubscriptionId;
    }

}
