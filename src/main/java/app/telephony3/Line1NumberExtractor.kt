package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class Line1NumberExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper) {

    override fun extract(source: Any) = getLine1Number(source as TelephonyManagerWrapper)

    fun getLine1Number(source: TelephonyManagerWrapper): String? {
        val operatorInfo = source.simInformation
        val subscriptionId = operatorInfo?.subscriptionId?.toInt()

        // Without SIM information or a subscription id no reflective call is made and the result
        // is null.
        if (subscriptionId != null) {

            return reflectionHelper.callMethod(source.telephonyManager, "getLine1Number", "getLine1NumberInt",
                    intTypes, subscriptionId ) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getLine1Number", "getLine1NumberLong",
                    longTypes, subscriptionId.toLong()) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberInt",
                    intTypes, subscriptionId) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberLong",
                    longTypes, subscriptionId.toLong()) as String?
        }
        return null
    }
}
