/*
 * Reads the SIM's phone number through reflection on the wrapped TelephonyManager, using the SIM
 * information's subscription identifier converted to Int. Four calls run in order: getLine1Number
 * with an int argument and then a long one, then getLine1NumberForSubscriber the same way. The
 * first non-null String is returned. Without SIM information or an identifier, no call is made and
 * the result is null.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

class MsisdnReflectionExtractor(context: Context,
                                reflectionHelper: ReflectionHelper<TelephonyManager>) : SimReflectionExtractor<String>(context, reflectionHelper) {

    /**
     * {@inheritDoc}
     */
    override fun extract(source: TelephonyManagerWrapper): String?
        = source.simInformation?.subscriptionIdentifier?.toInt()?.let { telephonyIdentifier ->
            reflectionHelper.getValue(source.telephonyManager, "getLine1Number", "getLine1NumberInt", PARAMETERS_SINGLE_INT, telephonyIdentifier) as String?
                    ?:reflectionHelper.getValue(source.telephonyManager, "getLine1Number", "getLine1NumberLong", PARAMETERS_SINGLE_LONG, telephonyIdentifier.toLong()) as String?
                    ?:reflectionHelper.getValue(source.telephonyManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberInt", PARAMETERS_SINGLE_INT, telephonyIdentifier) as String?
                    ?:reflectionHelper.getValue(source.telephonyManager, "getLine1NumberForSubscriber", "getLine1NumberForSubscriberLong", PARAMETERS_SINGLE_LONG, telephonyIdentifier.toLong()) as String?
        }

}
