/*
 * Records a cid and lac pair for one subscription together with the time of construction; toString
 * is the only method that shows the pair.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class RadioLocationChangedEvent implements EQKpiEventInterface {

    private int cid;
    private int lac;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public RadioLocationChangedEvent(int cid, int lac, SubscriptionInfo2 simIdentifier) {
        this.cid = cid;
        this.lac = lac;
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public int getEventId() {
        // Constant regardless of cid and lac, so every instance reports the same id; the label is
        // null.
        return Integer.MAX_VALUE;
    }

    @Override
    public String getEventLabel() {
        return null;
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The cid and lac have no getters in this class, so this text is their only outlet.
        return "EQRadioLocationChanged [mCid=" + cid + ", mLac=" + lac + "]";
    }
}
