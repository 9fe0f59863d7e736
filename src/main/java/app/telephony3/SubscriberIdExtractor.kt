/*
 * Reads the subscriber id for the SIM's subscription through the ReflectionHelper, calling
 * getSubscriberId on the TelephonyManager with an int argument and, only when that yields null,
 * with a long one.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class SubscriberIdExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper) {

    override fun extract(source: Any) = getSubscriberId(source as TelephonyManagerWrapper)

    fun getSubscriberId(source: TelephonyManagerWrapper): String? {
        val operatorInfo = source.simInformation
        val subscriptionId = operatorInfo?.subscriptionId?.toInt()
        // Null without SIM information or a subscription id, before any reflective call.
        if (subscriptionId != null) {
            return reflectionHelper.callMethod(source.telephonyManager, "getSubscriberId", "getSubscriberIdInt",
                intTypes, subscriptionId ) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSubscriberId", "getSubscriberIdLong",
                    longTypes, subscriptionId.toLong()) as String?
        }
        return null

    }

}
