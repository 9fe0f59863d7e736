package app.event;

import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.sim.KpiKey;

public class RadioBearerChangedEvent implements EQKpiEventInterface {

    private EQNetworkType networkType;
    private long timestamp;
    private final KpiKey simIdentifier;

    /**
     * The parameter order is network type first, which is the reverse of BearerChangedEvent.
     */
    public RadioBearerChangedEvent(EQNetworkType networkType, KpiKey simIdentifier) {
        this.networkType = networkType;
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    /**
     * Id and label come from the network type key. A null type throws NullPointerException.
     */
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

    /**
     * The sim identifier is not included.
     */
    @Override
    public String toString() {
        return "EQRadioBearerChanged [mNetworkType=" + networkType + "]";
    }

    public KpiKey getSimIdentifier() {
        return simIdentifier;
    }
}
