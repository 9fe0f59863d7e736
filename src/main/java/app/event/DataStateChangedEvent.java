/*
 * Reports a data status for one subscription, stamped at construction; the id is the status
 * ordinal and the label is that same ordinal as text.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;
import com.v3d.android.library.radio.radio.model.DataStatus;

public class DataStateChangedEvent implements EQKpiEventInterface {

    private DataStatus dataState;
    private long timestamp;
    private SubscriptionInfo2 simIdentifier;

    /**
     * The subscription comes first and the status second, the reverse of DataStateEvent's
     * constructor, so swapped arguments will not compile rather than mix up silently.
     */
    public DataStateChangedEvent(SubscriptionInfo2 simIdentifier, DataStatus dataState) {
        this.dataState = dataState;
        this.simIdentifier = simIdentifier;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        // Ordinal-based, so the id changes if DataStatus constants are reordered; a null status
        // throws NullPointerException here.
        return dataState.ordinal();
    }

    @Override
    public String getEventLabel() {
        return String.valueOf(dataState.ordinal());
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "EQAggregateDataStateChanged{" +
                "mDataState=" + dataState +
                " simIdentifier = " + simIdentifier +
                "}";
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
