package app.kpi3;

import java.util.ArrayList;

public class CallDurationCollector {

    private ArrayList mNetworkList;
    private OptionalValue mSubscriptionInfo;
    private ArrayList<VoiceCallEventWrapper> mRadioHistory;

    public CallDurationCollector() {
    }

    public ArrayList getNetworkList() {
        return mNetworkList;
    }

    public OptionalValue getSubscriptionInfo() {
        return mSubscriptionInfo;
    }

    public ArrayList<VoiceCallEventWrapper> getRadioHistory() {
        return mRadioHistory;
    }

}
