/*
 * Reads the SIM operator name for the SIM's subscription through three reflective TelephonyManager
 * calls: getSimOperatorName with an int, then a long subscription id, then
 * getSimOperatorNameForSubscription with an int. A later call runs only when the earlier ones
 * returned null, and the first non-null string is returned.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class SimOperatorNameExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper) {

    override fun extract(source: Any) = getSimOperatorName(source as TelephonyManagerWrapper)

    fun getSimOperatorName(source: TelephonyManagerWrapper): String? {
        val operatorInfo = source.simInformation
        val subscriptionId = operatorInfo?.subscriptionId?.toInt()
        // No SIM information or no subscription id means no call is attempted.
        if (subscriptionId != null) {
            return reflectionHelper.callMethod(source.telephonyManager, "getSimOperatorName", "getSimOperatorNameInt",
                intTypes, subscriptionId) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSimOperatorName", "getSimOperatorNameLong",
                    longTypes, subscriptionId.toLong()) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSimOperatorNameForSubscription", "getSimOperatorNameForSubscription",
                    intTypes, subscriptionId) as String?
        }
        return null
    }

}
