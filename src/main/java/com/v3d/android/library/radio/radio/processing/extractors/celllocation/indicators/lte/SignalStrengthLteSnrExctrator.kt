package com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte

import android.os.Build
import android.telephony.CellSignalStrengthLte
import android.telephony.SignalStrength

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorExtractor

/**
 * [SignalStrengthLteSnrExctrator]
 * Extract LTE signal SNR in dB from the first LTE cell signal strength
 */
class SignalStrengthLteSnrExctrator : IndicatorExtractor<SignalStrength, Int?>{

    override fun extract(source: SignalStrength): Int?{
        // cellSignalStrengths is only read on Q and above; older devices always get null
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // rssnr (in dB, also known as S/N ratio)
            return source.cellSignalStrengths
                .mapNotNull { signalStrength ->
                    signalStrength as? CellSignalStrengthLte
                }
                .firstOrNull()?.rssnr
        }
        // Also reached on a newer device only through the branch above, never after it.
        return null
    }
}
