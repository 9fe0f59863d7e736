/*
 * Reads the SIM operator's numeric code for the SIM's subscription by trying getSimOperatorNumeric
 * and then getSimOperator on the TelephonyManager, each first with an int and then with a long
 * subscription id. Calls stop at the first non-null string.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class SimOperatorNumericExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper)  {

    override fun extract(source: Any) = getSimOperatorNumeric(source as TelephonyManagerWrapper)

    fun getSimOperatorNumeric(source: TelephonyManagerWrapper): String? {
        val operatorInfo = source.simInformation
        val subscriptionId = operatorInfo?.subscriptionId?.toInt()
        // Null without SIM information or a subscription id; otherwise null only when all four
        // reflective calls give null.
        if (subscriptionId != null) {
            return reflectionHelper.callMethod(source.telephonyManager, "getSimOperatorNumeric", "getSimOperatorNumericInt",
                intTypes, subscriptionId ) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSimOperatorNumeric", "getSimOperatorNumericLong",
                    longTypes, subscriptionId.toLong()) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSimOperator", "getSimOperatorInt",
                    intTypes, subscriptionId) as String?
                ?: reflectionHelper.callMethod(source.telephonyManager, "getSimOperator", "getSimOperatorLong",
                    longTypes, subscriptionId.toLong()) as String?
        }
        return null
    }

}
