package com.v3d.android.library.radio.radio.processing.factory

import android.os.Build
import android.telephony.CellInfoWcdma
import android.telephony.SignalStrength
import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator
import com.v3d.android.library.radio.radio.processing.converters.gsm.GsmRssiDbmConverter
import com.v3d.android.library.radio.radio.processing.converters.wcdma.WcdmaRssiDbmConverter
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteCqiStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteRssiDbmStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteServedQualityStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteServedSignalStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.SignalStrengthLteSnrStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.lte.exceptions.SignalStrengthLteRssiDbmSamsungS8StringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.SignalStrengthWcdmaRssiDbmIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.SignalStrengthWcdmaServedQualityCdmaEcioSonyM5DualStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.extractors.celllocation.indicators.wcdma.SignalStrengthWcdmaServedQualityCdmaEcioStringIndicatorExtractor
import com.v3d.android.library.radio.radio.processing.validators.wcdma.WcdmaRssiDbmValidator
import com.v3d.android.library.radio.radio.processing.validators.wcdma.exceptions.WcdmaRssiDbmS7Validator

/**
 * Picks the extractors, converters and validators that differ on some devices, from the device
 * model: the Galaxy S8 (SM-G950, SM-G955) and S7 (SM-G930, SM-G935) and the Xperia M5 Dual
 * (E5633, E5663) lay out or bound their signal values differently.
 */
internal object ExceptionExtractorFactory {

    private fun isModel(vararg prefixes: String) = prefixes.any { Build.MODEL?.startsWith(it) == true }

    private val isSamsungS7 get() = isModel("SM-G930", "SM-G935")

    fun getCellInfoWcdmaRssiDbmValidator(): IndicatorValidator<CellInfoWcdma, Int> =
        if (isSamsungS7) WcdmaRssiDbmS7Validator() else WcdmaRssiDbmValidator()

    fun getCellInfoWcdmaServedSignalValidator(): IndicatorValidator<CellInfoWcdma, Int> = getCellInfoWcdmaRssiDbmValidator()

    fun getSignalStrengthGsmRssiDbmIndicatorConverter() = GsmRssiDbmConverter<SignalStrength>()

    fun getSignalStrengthLteCqiStringIndicatorExtractor() = SignalStrengthLteCqiStringIndicatorExtractor()

    fun getSignalStrengthLteRssiDbmStringIndicatorExtractor() =
        if (isModel("SM-G950", "SM-G955")) SignalStrengthLteRssiDbmSamsungS8StringIndicatorExtractor()
        else SignalStrengthLteRssiDbmStringIndicatorExtractor()

    fun getSignalStrengthLteServedQualityStringIndicatorExtractor() = SignalStrengthLteServedQualityStringIndicatorExtractor()

    fun getSignalStrengthLteServedSignalStringIndicatorExtractor() = SignalStrengthLteServedSignalStringIndicatorExtractor()

    fun getSignalStrengthLteSnrStringIndicatorExtractor() = SignalStrengthLteSnrStringIndicatorExtractor()

    fun getSignalStrengthWcdmaRssiDbmIndicatorExtractor() = SignalStrengthWcdmaRssiDbmIndicatorExtractor()

    fun getSignalStrengthWcdmaRssiDbmIndicatorConverter() = WcdmaRssiDbmConverter<SignalStrength>()

    fun getSignalStrengthWcdmaRssiDbmValidator(): IndicatorValidator<SignalStrength, Int> =
        if (isSamsungS7) WcdmaRssiDbmS7Validator() else WcdmaRssiDbmValidator()

    fun getSignalStrengthWcdmaServedQualityCdmaEcioStringIndicatorExtractor() =
        if (isModel("E5633", "E5663")) SignalStrengthWcdmaServedQualityCdmaEcioSonyM5DualStringIndicatorExtractor()
        else SignalStrengthWcdmaServedQualityCdmaEcioStringIndicatorExtractor()
}
