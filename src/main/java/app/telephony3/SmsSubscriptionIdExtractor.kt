/*
 * Looks up the default SMS subscription id through static SubscriptionManager calls made by the
 * ReflectionHelper, trying getDefaultSmsSubscriptionId first and getDefaultSmsSubId only when that
 * yields null.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class SmsSubscriptionIdExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    ReflectionHelperBase(context, reflectionHelper) {

    fun getSmsSubscriptionId(source: TelephonyManagerWrapper): Int? {
        try {
            val smClass = Class.forName("android.telephony.SubscriptionManager")

            return reflectionHelper.invokeStaticMethod(smClass, "getDefaultSmsSubscriptionId") as Int?
                    ?: (reflectionHelper.invokeStaticMethod(smClass, "getDefaultSmsSubId") as Int?)

        } catch (e: ClassNotFoundException) {
        }
        // Reached only when SubscriptionManager cannot be loaded; the wrapper argument is never
        // read.
        return null
    }

    override fun extract(source: Any) = getSmsSubscriptionId(source as TelephonyManagerWrapper)

}
