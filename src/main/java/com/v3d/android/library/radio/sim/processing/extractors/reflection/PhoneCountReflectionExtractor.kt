package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Extract PhoneCount by reflection
 */
class PhoneCountReflectionExtractor(context: Context,
                                    reflectionHelper: ReflectionHelper<TelephonyManager>) : SimReflectionExtractor<Int>(context, reflectionHelper) {

    /**
     * {@inheritDoc}
     */
    override fun extract(source: TelephonyManagerWrapper): Int? =
            source.simInformation?.subscriptionIdentifier?.toInt()?.let {telephonyIdentifier ->
                reflectionHelper.getValue(source.telephonyManager, "getPhoneCount", "getPhoneCount", PARAMETERS_SINGLE_INT, telephonyIdentifier) as Int?
            }
}
