/*
 * Carries a network type for one subscription, stamped at construction; both the id and its string
 * label come from the network type's key, so for one event they hold the same number.
 */
package app.event;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.kpi3.SubscriptionInfo2;

public class BearerChangedEvent implements EQKpiEventInterface {

    private EQNetworkType networkType;
    private long timestamp;
    private SubscriptionInfo2 simIdentifier;

    public BearerChangedEvent(SubscriptionInfo2 simIdentifier, EQNetworkType networkType) {
        this.networkType = networkType;
        this.simIdentifier = simIdentifier;
        timestamp = System.currentTimeMillis();
    }

    @Override
    public int getEventId() {
        // A null network type passes the constructor but throws NullPointerException here and in
        // getEventLabel.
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
        // The log text uses its own prefix rather than the class name, so log searches for this
        // event must use that prefix.
        return "EQAggregateBearerChanged{" +
                "mNetworkType=" + networkType +
                " simIdentifier = " + simIdentifier +
                "}";
    }

    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
