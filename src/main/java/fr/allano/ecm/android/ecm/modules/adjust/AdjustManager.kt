/*
 * Starts and controls the Adjust SDK using flags and event tokens read through Wording. initialize
 * sets the enabled state, hands over the Firebase push token when its flag is set, and then calls
 * Adjust.onCreate. trackEvent sends only keys that resolve to a token.
 */
package fr.allano.ecm.android.ecm.modules.adjust

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.google.firebase.iid.FirebaseInstanceId

import fr.allano.a360dataloader.utils.StringUtils2
import fr.allano.a360dataloader.wording.Wording

object AdjustManager {
    @JvmStatic
    fun initialize(context: Context) {
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(context, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)

        // The flag turns tracking on or off before the SDK is started.
        this.setEnabled(Wording.`is`("flag_activer_adjust"))

        if(Wording.`is`("flag_activer_adjust_devicetoken")){
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            // A missing or empty token is not sent.
            if(!StringUtils2.isEmpty(firebaseInstanceId.token)){
                Adjust.setPushToken(FirebaseInstanceId.getInstance().token, context)
            }
        }

        Adjust.onCreate(config)
    }

    @JvmStatic
    fun isEnabled() : Boolean{
        return Adjust.isEnabled()
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        Adjust.setEnabled(enabled)
    }

    @JvmStatic
    fun trackEvent(key: String) {
        val eventTokenString = Wording.getEvent(key)
        // Keys with no event token are dropped without any error.
        if (eventTokenString != null) {
            Adjust.trackEvent(AdjustEvent(eventTokenString))
        }
    }
}
