/*
 * Registers a subscription-change listener. On Android 11 (API R) and later, callbacks run on the
 * given executor. On older versions the executor is ignored and the deprecated overload without it
 * is used.
 */
package app.util2

import android.os.Build
import android.telephony.SubscriptionManager
import java.util.concurrent.Executor

internal object SubscriptionChangeRegistrar {

    @JvmStatic
    fun registerSubscriptionsListener(
        subscriptionManager: SubscriptionManager,
        executor: Executor,
        listener: SubscriptionManager.OnSubscriptionsChangedListener
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            subscriptionManager.addOnSubscriptionsChangedListener(executor, listener)
        } else {
            @Suppress("DEPRECATION")
            subscriptionManager.addOnSubscriptionsChangedListener(listener)
        }
    }

}
