package com.v3d.android.library.radio.sim

import com.v3d.android.library.core.provider.ProviderCallback

/**
 * Told by [SimInformationProvider] of the SIMs before and after each change.
 */
interface SimInformationProviderCallback : ProviderCallback {
    fun onSimInformationsChanged(previousSimInformations: List<SimInformation>, currentSimInformations: List<SimInformation>)
}
