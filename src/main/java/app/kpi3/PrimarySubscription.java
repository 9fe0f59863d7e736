package app.kpi3;

public class PrimarySubscription {

    private SubscriptionInfo2 mRaw;

    public PrimarySubscription() {
    }

    public SubscriptionInfo2 getRaw() {
        return mRaw;
    }

}
