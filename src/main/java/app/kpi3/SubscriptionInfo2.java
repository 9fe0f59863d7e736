package app.kpi3;

/**
 * A SIM subscription: its slot and its subscription id. Its key in events, triggers and time-based
 * monitoring (getId) is the slot: the SIM index that the snapshot fillers take. DEFAULT and
 * RESTRICTED stand for the default subscription, and for a restricted one (read without the
 * subscription list, from Android 10).
 */
public class SubscriptionInfo2 {

    public static final SubscriptionInfo2 DEFAULT = new SubscriptionInfo2(0, -1);
    public static final SubscriptionInfo2 RESTRICTED = new SubscriptionInfo2(0, -1);

    private final int slotIndex;
    private final int subscriptionId;

    public SubscriptionInfo2(int slotIndex, int subscriptionId) {
        this.slotIndex = slotIndex;
        this.subscriptionId = subscriptionId;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public int getId() {
        return slotIndex;
    }

    /** The arguments of the telephony methods that take a subscription id. */
    public Object[] getArguments() {
        return new Object[]{subscriptionId};
    }
}
