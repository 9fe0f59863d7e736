/*
 * Maps any input, cast to DualSimState but not read, to the platform's default voice subscription
 * id from SubscriptionManager.
 */
package app.kpi3;

import android.telephony.SubscriptionManager;

public class VoiceSubscriptionIdProvider implements Mapper {

    @Override
    public Object map(Object dualSimState) {
        return getVoiceSubscriptionId((DualSimState) dualSimState);
    }

    public Integer getVoiceSubscriptionId(DualSimState dualSimState) {
        return SubscriptionManager.getDefaultVoiceSubscriptionId();
    }
}
