/*
 * Finds the state of the SIM's slot, first through static SubscriptionManager
 * getSimStateForSlotIndex calls and, when those give nothing, through getSimState on the
 * TelephonyManager. All calls go through the ReflectionHelper and use the SIM information's slot
 * index rather than its subscription id.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class SimStateExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    TelephonyReflectionBase(context, reflectionHelper) {

    override fun extract(source: Any) = getSimState(source as TelephonyManagerWrapper)

    fun getSimState(source: TelephonyManagerWrapper): Int? {
        val operatorInfo = source.simInformation
        if (operatorInfo != null) {
            try {
                val smClass = Class.forName("android.telephony.SubscriptionManager")
                // Both attempts pass the slot index object exactly as stored, and the second runs
                // only when the first returns null.
                val simState = reflectionHelper.callStaticMethod(smClass, "getSimStateForSlotIndex", "getSimStateForSlotIndexInteger",
                    intTypes, operatorInfo.slotIndex as Any) as Int?
                    ?: reflectionHelper.callStaticMethod(smClass, "getSimStateForSlotIndex", "getSimStateForSlotIndexLong",
                    longTypes, operatorInfo.slotIndex as Any) as Int?
                if (simState != null) {
                    return simState
                }
            } catch (e: ClassNotFoundException) {
            }
            // Falls back to the TelephonyManager when the slot lookup gives nothing
            val slotIndex = operatorInfo.slotIndex?.toInt()
            // The fallback calls getSimState on the TelephonyManager, and only when a slot index
            // exists. Otherwise the result is null.
            if (slotIndex != null) {
                // A missing SubscriptionManager class also ends up here, since only
                // ClassNotFoundException is caught above.
                return reflectionHelper.callMethod(source.telephonyManager, "getSimState", "getSimStateInteger"
                    , intTypes, slotIndex) as Int?
            }
        }
        // Null straight away when the wrapper has no SIM information.
        return null
    }

}
