/*
 * Carries a data status for one subscription, stamped at construction, like DataStateChangedEvent
 * but with the status first in the constructor, a final subscription and a getter for the status.
 */
package app.event;

import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;
import com.v3d.android.library.radio.radio.model.DataStatus;

public class DataStateEvent implements EQKpiEventInterface {

    private DataStatus dataState;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public DataStateEvent(DataStatus dataState, SubscriptionInfo2 simIdentifier) {
        this.dataState = dataState;
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public int getEventId() {
        // The ordinal of the status, so the first declared DataStatus constant yields 0;
        // getEventLabel returns the same number as a string.
        return dataState.ordinal();
    }

    @Override
    public String getEventLabel() {
        return String.valueOf(dataState.ordinal());
    }

    public DataStatus getDataState() {
        return dataState;
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }

}
