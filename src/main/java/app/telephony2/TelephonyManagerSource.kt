/*
 * Base for Extractors that need a Context. selectTelephonyManager prefers the per-subscription
 * manager; otherwise it returns null when the slot count is not one and SIM information exists,
 * and the default manager in all other cases.
 */
package app.telephony2

import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper
import android.content.Context
import android.telephony.TelephonyManager
import app.indicator.Extractor

abstract class TelephonyManagerSource(protected val context: Context) : Extractor {
    fun selectTelephonyManager(telephonyManagerWrapper: TelephonyManagerWrapper): TelephonyManager? = telephonyManagerWrapper
        .telephonyManagerForSubId
        ?: if (telephonyManagerWrapper.simSlotCount != 1 && telephonyManagerWrapper.simInformation != null)
            null
        else
            telephonyManagerWrapper.telephonyManager
}
