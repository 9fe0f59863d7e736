/*
 * Marks a radio update for one subscription and carries nothing else but its construction time;
 * the id and label throw, so consumers use getDate and getSimIdentifier.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class RadioUpdatedEvent implements EQKpiEventInterface {

    private long timestamp;

    /**
     * Final and set only in the constructor, so an event cannot move to another subscription after
     * creation.
     */
    private final SubscriptionInfo2 simIdentifier;

    public RadioUpdatedEvent(SubscriptionInfo2 simIdentifier) {
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public int getEventId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEventLabel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The log text shows the raw millisecond timestamp and the subscription's own toString
        // output.
        return "RadioUpdated{" +
                "mTimeStamp=" + timestamp +
                ", mSimIdentifier=" + simIdentifier +
                '}';
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
