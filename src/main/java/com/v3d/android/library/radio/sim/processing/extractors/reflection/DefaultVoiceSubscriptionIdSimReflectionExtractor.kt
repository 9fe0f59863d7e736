/*
 * Reads the default voice subscription id through reflection on the platform SubscriptionManager
 * class, trying a long accessor name and then a short one. The source argument is not used, and a
 * missing class gives null.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

class DefaultVoiceSubscriptionIdSimReflectionExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<Class<*>>
) : SimReflectionSubscriptionExtractor<Int>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        try {
            Class.forName("android.telephony.SubscriptionManager").let {
                (reflectionHelper.getClassValue(it, "getDefaultVoiceSubscriptionId") as Int?)?.let { return it }
                (reflectionHelper.getClassValue(it, "getDefaultVoiceSubId") as Int?)?.let { return it }
                // Reached only when both names give null, because each return inside let leaves
                // extract itself rather than just the lambda.
                return null
            }
        } catch (e: ClassNotFoundException) {
            return null
        }
    }
}
