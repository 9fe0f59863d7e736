package app.kpi3;

import android.telephony.TelephonyManager;

public abstract class TelephonyResolver implements Mapper {

    /**
     * Prefers the secondary manager. Returns null when that is missing, the slot index is not 1
     * and subscription info is present.
     */
    TelephonyManager resolveTelephonyManager(DualSimState simState) {
        TelephonyManager manager = simState.getSecondaryTelephony();
        // Fall back to the primary manager for slot 1 or when no subscription info is known
        if (manager == null && (simState.getSlotIndex() == 1 || simState.getSubscriptionInfo() == null)) {
            manager = simState.getPrimaryTelephony();
        }

        return manager;
    }
}
