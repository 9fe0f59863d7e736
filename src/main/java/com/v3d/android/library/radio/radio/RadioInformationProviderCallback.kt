package com.v3d.android.library.radio.radio

import com.v3d.android.library.core.provider.ProviderCallback
import com.v3d.android.library.radio.radio.model.RadioInformation

/**
 * Told of the radio informations before and after each change.
 */
interface RadioInformationProviderCallback : ProviderCallback {
    fun onRadioInformationsChanged(previousRadioInformations: List<RadioInformation>, currentRadioInformations: List<RadioInformation>)
}
