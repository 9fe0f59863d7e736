/*
 * Reads the SIM state for the slot of the wrapper's SIM information. SubscriptionManager is
 * queried through reflection with the slot index, first against an int signature and then against
 * a long one. The last resort is the TelephonyManager getSimState call, given the slot index as
 * Int, and that call is skipped when the slot index is null.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

class SimStatusReflectionExtractor(context: Context,
                                   reflectionHelper: ReflectionHelper<TelephonyManager>) : SimReflectionExtractor<Int>(context, reflectionHelper) {

    /**
     * {@inheritDoc}
     */
    override fun extract(source: TelephonyManagerWrapper): Int? =
        source.simInformation?.let { simInformation ->
            try {
                Class.forName("android.telephony.SubscriptionManager").let {
                    // The same slot index, cast to Any, is passed to both signatures, and only a
                    // null from the int lookup makes the long one run.
                    reflectionHelper.getClassValue(it, "getSimStateForSlotIndex", "getSimStateForSlotIndexInteger", arrayOf(Int::class.javaPrimitiveType!!), simInformation.slotIndex as Any) as Int?
                            ?: reflectionHelper.getClassValue(it, "getSimStateForSlotIndex", "getSimStateForSlotIndexLong", arrayOf(Long::class.javaPrimitiveType!!), simInformation.slotIndex as Any) as Int?
                }
            } catch (e: ClassNotFoundException) {
                // A missing class or null from both lookups falls back to getSimState on
                // TelephonyManager with the slot index. No SIM information gives
                // null.
                null
            } ?: simInformation.slotIndex?.toInt()?.let { reflectionHelper.getValue(source.telephonyManager, "getSimState", "getSimStateInteger", PARAMETERS_SINGLE_INT, it) as Int? }
        }
}
