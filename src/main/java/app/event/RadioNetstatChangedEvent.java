/*
 * Network status change for one subscription, exposed both as a KPI event and as a NetstatEntry.
 * The new status passed second to the constructor feeds getStatus, and
 * EnumMappers.serviceStateToCode turns it into the id and the label.
 */
package app.event;

import com.v3d.android.library.radio.radio.model.NetworkStatus;
import com.v3d.equalcore.internal.provider.events.EQKpiEventInterface;

import app.entry.NetstatEntry;
import app.kpi3.EnumMappers;
import app.kpi3.SubscriptionInfo2;
public class RadioNetstatChangedEvent implements EQKpiEventInterface, NetstatEntry {

    private NetworkStatus status;
    private NetworkStatus oldStatus;
    private long timestamp;
    private final SubscriptionInfo2 simIdentifier;

    public RadioNetstatChangedEvent(NetworkStatus oldStatus, NetworkStatus status, SubscriptionInfo2 simIdentifier) {
        this.status = status;
        this.oldStatus = oldStatus;
        timestamp = System.currentTimeMillis();
        this.simIdentifier = simIdentifier;
    }

    @Override
    public int getEventId() {
        // The same mapping is used for the label, so id and label are the same code as number and
        // as text.
        return EnumMappers.serviceStateToCode(status);
    }

    @Override
    public String getEventLabel() {
        return String.valueOf(EnumMappers.serviceStateToCode(status));
    }

    @Override
    public long getDate() {
        return timestamp;
    }

    /**
     * Returns the new status, not the earlier one passed first to the constructor.
     */
    @Override
    public NetworkStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "EQRadioNetstatChanged [mStatus=" + status + "]";
    }

    @Override
    public SubscriptionInfo2 getSimIdentifier() {
        return simIdentifier;
    }
}
