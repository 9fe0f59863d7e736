/*
 * Reads the default data subscription id through reflection on the platform SubscriptionManager
 * class. The source argument is not used, and a missing class yields null instead of an exception.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

class DefaultDataSubscriptionIdSimReflectionExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<Class<*>>
) : SimReflectionSubscriptionExtractor<Int>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): Int?
        = try {
            Class.forName("android.telephony.SubscriptionManager").let {
                // A null from the first accessor name falls through to the second name, so the
                // first wins whenever it returns a value.
                reflectionHelper.getClassValue(it, "getDefaultDataSubscriptionId") as Int?
                        ?: reflectionHelper.getClassValue(it, "getDefaultDataSubId") as Int?
            }
        } catch (e: ClassNotFoundException) {
            null
        }
}
