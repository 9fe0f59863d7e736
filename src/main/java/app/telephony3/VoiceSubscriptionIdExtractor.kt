/*
 * Looks up the default voice subscription id through static SubscriptionManager calls made by the
 * ReflectionHelper, trying getDefaultVoiceSubscriptionId first and getDefaultVoiceSubId only when
 * that yields null.
 */
package app.telephony3

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import app.registry.ReflectionHelper

class VoiceSubscriptionIdExtractor(context: Context, reflectionHelper: ReflectionHelper) :
    ReflectionHelperBase(context, reflectionHelper) {

    fun getVoiceSubscriptionId(source: TelephonyManagerWrapper): Int? {
        try {
            val smClass = Class.forName("android.telephony.SubscriptionManager")

            return reflectionHelper.invokeStaticMethod(smClass, "getDefaultVoiceSubscriptionId") as Int?
                    ?: (reflectionHelper.invokeStaticMethod(smClass, "getDefaultVoiceSubId") as Int?)

        } catch (e: ClassNotFoundException) {
        }
        // Reached only when SubscriptionManager cannot be loaded; the wrapper argument is never
        // read.
        return null
    }

    override fun extract(source: Any) =  getVoiceSubscriptionId(source as TelephonyManagerWrapper)

}
