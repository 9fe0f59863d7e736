/*
 * Asks the TelephonyManager for its phone count through a single reflective getPhoneCount call,
 * passing the SIM's subscription id as an int argument.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class PhoneCountExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper) {

    override fun extract(source: Any) = getPhoneCount(source as TelephonyManagerWrapper)

    fun getPhoneCount(source: TelephonyManagerWrapper): Int? {
        val operatorInfo = source.simInformation
        val subscriptionId = operatorInfo?.subscriptionId?.toInt()
        // Null when the wrapper has no SIM information or that information has no subscription id.
        return if (subscriptionId != null) {
            reflectionHelper.callMethod(source.telephonyManager, "getPhoneCount", "getPhoneCount",
                intTypes, subscriptionId) as Int?
        } else null
    }

}
