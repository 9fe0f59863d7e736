/*
 * Reads the subscriber id from the TelephonyManager resolved for a dual-SIM state, and gives null
 * when none resolves or any exception is thrown; map adapts this to the untyped form the chains
 * call.
 */
package app.kpi3;

import android.telephony.TelephonyManager;

public class SubscriberIdSerializer extends TelephonyResolver {
    public String readSubscriberId(DualSimState dualSimState) {

        try {
            TelephonyManager telephonyManager = resolveTelephonyManager(dualSimState);
            if (telephonyManager != null) {
                return telephonyManager.getSubscriberId();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    @Override
    public Object map(Object state) {
        return readSubscriberId((DualSimState) state);
    }
}
