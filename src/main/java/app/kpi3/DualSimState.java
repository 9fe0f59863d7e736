/*
 * Holds two TelephonyManager instances, a SubscriptionInfo2 and a slot index in final fields that
 * are set once in the constructor and read through getters. SmsSubscriptionProvider receives it as
 * the input of its map call.
 */
package app.kpi3;

import android.telephony.TelephonyManager;


public class DualSimState {
    private final TelephonyManager primaryTelephony;
    private final int slotIndex;
    private final TelephonyManager secondaryTelephony;
    private final SubscriptionInfo2 subscriptionInfo;

    /**
     * Arguments are stored as given with no checks, so any of them may be null.
     */
    public DualSimState(TelephonyManager primary, TelephonyManager secondary, SubscriptionInfo2 info, int slot) {
        this.primaryTelephony = primary;
        this.secondaryTelephony = secondary;
        this.subscriptionInfo = info;
        this.slotIndex = slot;
    }

    public SubscriptionInfo2 getSubscriptionInfo() {
        return this.subscriptionInfo;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public TelephonyManager getPrimaryTelephony() {
        return this.primaryTelephony;
    }

    public TelephonyManager getSecondaryTelephony() {
        return this.secondaryTelephony;
    }
}
