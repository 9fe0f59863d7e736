/*
 * Resolves the system default SMS subscription id; the DualSimState argument is only cast, never
 * read.
 */
package app.kpi3;

import android.telephony.SubscriptionManager;

public class DefaultSmsSubscription extends TelephonyResolver {

    @Override
    public Object map(Object t) {
        return getDefaultSmsSubId((DualSimState) t);
    }

    public Integer getDefaultSmsSubId(DualSimState t) {
        return SubscriptionManager.getDefaultSmsSubscriptionId();
    }
}
