/*
 * Pairs an integer index with a subscription, stamped at construction; callers read it through
 * getIndex, getSimIdentifier and getDate, because the id and label accessors throw.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class SimIndexEvent implements EQKpiEventInterface {

    private int index;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public SimIndexEvent(int index, SubscriptionInfo2 simIdentifier) {
        // The index is stored as given, with no range check, so a negative value passes through
        // unchanged.
        this.index = index;
        this.simIdentifier = simIdentifier;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
