/*
 * Abstract TelephonyManagerSource base that exposes the given ReflectionHelper to subclasses
 * through the public reflectionHelper property.
 */
package app.telephony3

import android.content.Context
import app.registry.ReflectionHelper
import app.telephony2.TelephonyManagerSource

abstract class ReflectionHelperBase(context: Context, val reflectionHelper: ReflectionHelper) : TelephonyManagerSource(context) {

    companion object ReflectionHelperBaseCompanion {
        private val intParamTypes = arrayOf<Class<*>>(Int::class.java)
        private val longParamTypes = arrayOf<Class<*>>(Long::class.java)
    }


}
