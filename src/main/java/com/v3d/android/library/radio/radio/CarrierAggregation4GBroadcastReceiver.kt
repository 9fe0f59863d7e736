/*
 * Tracks whether the handset reports LTE carrier aggregation by keeping the last boolean read from
 * vendor broadcasts; the intent filter chooses the actions, and onReceive updates the value that
 * isCarrierAggregated returns.
 */
package com.v3d.android.library.radio.radio

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.v3d.android.library.core.broadcast.AutonomousBroadcastReceiver

/**
 * Class to get CarrierAggregation 4G specific broadcasts.
 *
 * @param context Context to register the broadcast receiver
 */
class CarrierAggregation4GBroadcastReceiver(context: Context) : AutonomousBroadcastReceiver(context) {
    /**
     * Stays null until a broadcast carries a recognised extra; later broadcasts without one leave
     * it unchanged.
     */
    private var carrierAggregated: Boolean? = null

    override val intentFilter: IntentFilter get() {
        val filter = IntentFilter()
        filter.addAction("com.sec.android.LTE_CA_PARAMETER")
        filter.addAction("com.sec.android.LTE_WIDEBAND_INFO")
        filter.addAction("com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR")
        // The service-state action is only registered on Sony devices, matching the manufacturer
        // check in onReceive.
        if (android.os.Build.MANUFACTURER.startsWith("Sony")) {
            filter.addAction("android.intent.action.SERVICE_STATE")
        }
        return filter
    }

    /**
     * @return if the handset is carrieragregated
     */
    fun isCarrierAggregated(): Boolean? {
        return carrierAggregated
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action?.let {
            // The early returns let the first matching rule win, so an LGE broadcast with 4G+
            // never reaches the caindicator check.
            if (it == "com.lge.systemui.ACTION_Italy_CAT_6_CA_INDICATOR" && intent.hasExtra("4G+")) {
                carrierAggregated = intent.getBooleanExtra("4G+", false)
                return
            }

            if (it == "android.intent.action.SERVICE_STATE") {
                if (Build.MANUFACTURER.startsWith("Sony") && intent.hasExtra("dataRadioTechnology")) {
                    carrierAggregated = intent.getBooleanExtra("dataRadioTechnology", false)
                    return
                }
            }

            // Any action not handled above, such as an LGE broadcast lacking 4G+, falls back to
            // the caindicator extra.
            if (intent.hasExtra("caindicator"))
                carrierAggregated = intent.getBooleanExtra("caindicator", false)
        }
    }
}
