/*
 * Base for extractors that call TelephonyManager methods through reflection. It shares the typed
 * helper and the one-argument parameter type arrays that subclasses pass with each lookup.
 */
package com.v3d.android.library.radio.sim.processing.extractors.reflection

import android.content.Context
import android.telephony.TelephonyManager

import com.v3d.android.library.core.reflection.ReflectionHelper
import com.v3d.android.library.radio.sim.processing.abstracts.SimExtractor

abstract class SimReflectionExtractor<O>(
    context: Context,
    val reflectionHelper: ReflectionHelper<TelephonyManager>
) : SimExtractor<O>(context) {

    /**
     * javaPrimitiveType yields the primitive int and long classes, so lookups match parameters
     * declared as int or long, not as boxed types.
     */
    companion object {

        /**
         * Int parameter definition
         */
        val PARAMETERS_SINGLE_INT: Array<Class<*>> = arrayOf(Int::class.javaPrimitiveType!!)

        /**
         * Long parameter definition
         */
        val PARAMETERS_SINGLE_LONG: Array<Class<*>> = arrayOf(Long::class.javaPrimitiveType!!)
    }
}
