/*
 * Holds a signal strength reading for one subscription, stamped at construction; only getDate,
 * getSimIdentifier and toString can be used, since the id and label accessors throw.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class RadioRssiChangedEvent implements EQKpiEventInterface {

    private int rssi;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public RadioRssiChangedEvent(int rssi, SubscriptionInfo2 simIdentifier) {
        this.rssi = rssi;
        // The time is when the object was created, not when the reading was taken.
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
        // The rssi value is printed exactly as given, with no unit or conversion.
        return "EQRadioRssiChanged [mRssi=" + rssi + "]";
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
