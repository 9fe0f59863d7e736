/*
 * Carries the device telephony manager, an optional per-subscription manager, its SIM and the slot
 * count as one input.
 */
package com.v3d.android.library.radio.sim.processing

import android.telephony.TelephonyManager
import com.v3d.android.library.radio.sim.SimInformation

data class TelephonyManagerWrapper(val telephonyManager: TelephonyManager, val telephonyManagerForSubId: TelephonyManager?, val simInformation: SimInformation?, val simSlotCount: Int)
