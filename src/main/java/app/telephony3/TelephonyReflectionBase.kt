/*
 * Abstract TelephonyManagerSource base sharing the ReflectionHelper and single-argument
 * parameter-type arrays with extractors.
 */
package app.telephony3

import android.content.Context
import app.registry.ReflectionHelper
import app.telephony2.TelephonyManagerSource

abstract class TelephonyReflectionBase(context: Context, val reflectionHelper: ReflectionHelper) : TelephonyManagerSource(context) {

    companion object ParamTypesHolder {

        /**
         * These are the primitive int and long classes, so reflective lookups match primitive
         * parameters.
         */
        private val intParamTypes = arrayOf<Class<*>>(Int::class.java)
        private val longParamTypes = arrayOf<Class<*>>(Long::class.java)

        val intTypes: Array<Class<*>>
            get() = ParamTypesHolder.intParamTypes
        val longTypes: Array<Class<*>>
            get() = ParamTypesHolder.longParamTypes

    }
}
