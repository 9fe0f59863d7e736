package app.kpi3;

import java.util.List;

public class SubscriptionResolver2 {

    private List mSubscriptionList;
    private Config mConfig;
    private Integer mSimSlotCount;
    private DefaultSubscription mDefaultSubscription;
    private List mSubscriptions;
    private PrimarySubscription mPrimarySubscription;
    private ActiveSubscription mActiveSubscription;

    public SubscriptionResolver2() {
    }

    public List getSubscriptionList() {
        return mSubscriptionList;
    }

    public Config getConfig() {
        return mConfig;
    }

    public Integer getSimSlotCount() {
        return mSimSlotCount;
    }

    public DefaultSubscription getDefaultSubscription() {
        return mDefaultSubscription;
    }

    public List getSubscriptions() {
        return mSubscriptions;
    }

    public PrimarySubscription getPrimarySubscription() {
        return mPrimarySubscription;
    }

    public ActiveSubscription getActiveSubscription() {
        return mActiveSubscription;
    }

}
