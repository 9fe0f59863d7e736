package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * Extract ImsiCode by reflection
 */
class ImsiReflectionExtractor(context: Context,
                              reflectionHelper: ReflectionHelper<TelephonyManager>) : SimReflectionExtractor<String>(context, reflectionHelper) {

    /**
     * {@inheritDoc}
     */
    override fun extract(source: TelephonyManagerWrapper): String? =
        source.simInformation?.subscriptionIdentifier?.toInt()?.let {telephonyIdentifier ->
            reflectionHelper.getValue(source.telephonyManager, "getSubscriberId", "getSubscriberIdInt", PARAMETERS_SINGLE_INT, telephonyIdentifier) as String?
                    ?: reflectionHelper.getValue(source.telephonyManager, "getSubscriberId", "getSubscriberIdLong", PARAMETERS_SINGLE_LONG, telephonyIdentifier.toLong()) as String?
        }

}
