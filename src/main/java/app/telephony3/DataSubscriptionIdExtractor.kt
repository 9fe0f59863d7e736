/*
 * Looks up the default data subscription id through static SubscriptionManager calls made by the
 * ReflectionHelper, trying getDefaultDataSubscriptionId first and getDefaultDataSubId only when
 * that yields null.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class DataSubscriptionIdExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    ReflectionHelperBase(context, reflectionHelper)
{

    fun getDataSubscriptionId(source: TelephonyManagerWrapper): Int? {
        try {
            val smClass = Class.forName("android.telephony.SubscriptionManager")

            return reflectionHelper.invokeStaticMethod(smClass, "getDefaultDataSubscriptionId") as Int?
                    ?: (reflectionHelper.invokeStaticMethod(smClass, "getDefaultDataSubId") as Int?)

        } catch (e: ClassNotFoundException) {
        }
        // Reached only when SubscriptionManager cannot be loaded; the wrapper argument is never
        // read.
        return null
    }

    override fun extract(source: Any) = getDataSubscriptionId(source as TelephonyManagerWrapper)

}
