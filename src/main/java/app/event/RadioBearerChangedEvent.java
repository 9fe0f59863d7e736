/*
 * Network-type change for one subscription, stamped at construction, with both id and label taken
 * from the type's key. Unlike BearerChangedEvent, the type comes first in the constructor and the
 * subscription field is final.
 */
package app.event;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class RadioBearerChangedEvent implements EQKpiEventInterface {

    private EQNetworkType networkType;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public RadioBearerChangedEvent(EQNetworkType networkType, SubscriptionInfo2 simIdentifier) {
        this.networkType = networkType;
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public int getEventId() {
        return networkType.getKey();
    }

    @Override
    public String getEventLabel() {
        return String.valueOf(networkType.getKey());
    }

    public EQNetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    @Override
    public String toString() {
        // The subscription is left out of the log text, so two events that differ only by
        // subscription print the same.
        return "EQRadioBearerChanged [mNetworkType=" + networkType + "]";
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
