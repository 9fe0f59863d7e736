package kpi;

import app.kpi3.SubscriptionInfo2;

/**
 * The SIM of the operator that a radio event belongs to: its mobile country and network codes (mnc -1
 * when unknown); its slot and subscription are unknown (-1) until InformationHub resolves them.
 */
public final class KpiKey extends SubscriptionInfo2 {

    private final int mcc;
    private final int mnc;

    public KpiKey(int mcc, int mnc) {
        super(-1, -1);
        this.mcc = mcc;
        this.mnc = mnc;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

}
