/*
 * Reads the SIM operator's numeric code through reflection on the wrapped TelephonyManager for the
 * SIM information's subscription identifier. getSimOperatorNumeric is tried with an int argument
 * and then a long one, then getSimOperator the same way, and the first non-null String wins.
 * Without SIM information or an identifier, the result is null and no call is made.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

/**
 * The long variants receive the identifier after toInt, widened back with toLong, so both
 * signatures see the same number.
 */
class OperatorNumericCodeReflectionExtractor(context: Context,
                                             reflectionHelper: ReflectionHelper<TelephonyManager>) : SimReflectionExtractor<String>(context, reflectionHelper) {

    /**
     * {@inheritDoc}
     */
    override fun extract(source: TelephonyManagerWrapper): String?
            = source.simInformation?.subscriptionIdentifier?.toInt()?.let { telephonyIdentifier ->
        reflectionHelper.getValue(source.telephonyManager, "getSimOperatorNumeric", "getSimOperatorNumericInt", PARAMETERS_SINGLE_INT, telephonyIdentifier) as String?
                ?:reflectionHelper.getValue(source.telephonyManager, "getSimOperatorNumeric", "getSimOperatorNumericLong", PARAMETERS_SINGLE_LONG, telephonyIdentifier.toLong()) as String?
                ?:reflectionHelper.getValue(source.telephonyManager, "getSimOperator", "getSimOperatorInt", PARAMETERS_SINGLE_INT, telephonyIdentifier) as String?
                ?:reflectionHelper.getValue(source.telephonyManager, "getSimOperator", "getSimOperatorLong", PARAMETERS_SINGLE_LONG, telephonyIdentifier.toLong()) as String?
    }

}
