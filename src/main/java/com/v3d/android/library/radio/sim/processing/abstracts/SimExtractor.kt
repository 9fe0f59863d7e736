/*
 * Base for indicator extractors reading from a TelephonyManagerWrapper, deciding which telephony
 * manager a given SIM may be read from.
 */
package com.v3d.android.library.radio.sim.processing.abstracts

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor
import com.v3d.android.library.radio.sim.processing.TelephonyManagerWrapper

abstract class SimExtractor<O>(protected val context: Context) : IndicatorExtractor<TelephonyManagerWrapper, O> {

    /**
     * Prefers the scoped manager; the device-wide one is used only with one slot, before Lollipop,
     * or with no SIM. E.g. two slots, a SIM given, no scoped manager: null.
     */
    fun getTelephonyManager(wrapper: TelephonyManagerWrapper) =
        wrapper.telephonyManagerForSubId ?: if (wrapper.simSlotCount == 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || wrapper.simInformation == null)
            wrapper.telephonyManager
        else
            null
}
