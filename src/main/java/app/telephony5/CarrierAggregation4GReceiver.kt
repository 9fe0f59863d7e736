/*
 * Tracks a carrier-aggregation (4G+) flag from vendor broadcasts. The filter subscribes to fixed
 * vendor actions, plus the service-state broadcast on Sony devices, and each received intent may
 * overwrite caIndicator with a boolean extra. The value stays null until a matching extra arrives
 * and then keeps the last value seen.
 */
package app.telephony5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import broadcast.events.ManagedReceiver

@SuppressLint("InlinedApi")
internal class CarrierAggregation4GReceiver(context: Context) :
    ManagedReceiver(context) {
    /**
     * Null means no broadcast has carried a usable extra yet; only onReceive writes it.
     */
    var caIndicator: Boolean? = null
        private set

    override fun getIntentFilter(): IntentFilter {
        IntentFilter().also { filter ->
            filter.addAction(CA_ACTION_SAMSUNG)
            filter.addAction(CA_ACTION_LG)
            filter.addAction(CA_ITALY_USA_ACTION_LG)
            // Sony devices report through the platform service-state broadcast, so it is only
            // subscribed there.
            if (Build.MANUFACTURER.startsWith(MANUFACTURER_SONY)) {
                filter.addAction(Intent.ACTION_SERVICE_STATE)
            }

            return filter
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        // A null action ends handling. For the two special actions, a present extra sets the flag
        // and returns. Otherwise control falls through to the generic caindicator check below,
        // which every other action, and service state on non-Sony devices, also reaches.
        when (intent.action ?: return) {
            CA_ITALY_USA_ACTION_LG -> {
                val fourGPlusKey = "4G+"
                if (intent.hasExtra(fourGPlusKey)) {
                    caIndicator = intent.getBooleanExtra(fourGPlusKey, false)
                    return
                }
            }

            Intent.ACTION_SERVICE_STATE -> {
                val dataRatConstant = "dataRadioTechnology"
                if (Build.MANUFACTURER.startsWith(MANUFACTURER_SONY) && intent.hasExtra(
                        dataRatConstant
                    )
                ) {
                    caIndicator = intent.getBooleanExtra(dataRatConstant, false)
                    return
                }
            }
        }

        // Absent this extra, the previous value is kept rather than reset.
        val caIndicatorConstant = "caindicator"
        if (intent.hasExtra(caIndicatorConstant)) {
            caIndicator = intent.getBooleanExtra(caIndicatorConstant, false)
        }
    }

    companion object {
        private const val CA_ACTION_SAMSUNG = "com.sec.android.LTE_CA_PARAMETER"
        private const val CA_ACTION_LG = "com.sec.android.LTE_WIDEBAND_INFO"
        private const val MANUFACTURER_SONY = "Sony"
        const val CA_ITALY_USA_ACTION_LG =
            "com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR"
    }
}
