package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoLte
import com.v3d.android.library.radio.radio.model.Band
import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Processors of the indicators of an LTE cell info.
 */
class CellInfoLteRadioSourceExtractor(
    operatorAlphaShort: RadioKpiProcessor<CellInfoLte, CharSequence, String>? = null,
    mcc: RadioKpiProcessor<CellInfoLte, *, String>? = null,
    mnc: RadioKpiProcessor<CellInfoLte, *, String>? = null,
    cid: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    tac: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    rssiDbm: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    servedSignal: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    servedQuality: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    cqi: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    snr: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    pci: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    enodebId: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    cellId: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    timingAdvance: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    earfcn: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    bandwidth: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    distanceFromCell: RadioKpiProcessor<CellInfoLte, Int, Int>? = null,
    band: RadioKpiProcessor<CellInfoLte, Int, Band>? = null
) : RadioSourceExtractor<CellInfoLte>(
        operatorNameRadioProcessor = operatorAlphaShort,
        mccRadioProcessor = mcc,
        mncRadioProcessor = mnc,
        cidRadioProcessor = cid,
        tacRadioProcessor = tac,
        rssiDbmRadioProcessor = rssiDbm,
        servedSignalRadioProcessor = servedSignal,
        servedQualityRadioProcessor = servedQuality,
        cqiRadioProcessor = cqi,
        snrRadioProcessor = snr,
        pciRadioProcessor = pci,
        eNodeBRadioProcessor = enodebId,
        cid4GRadioProcessor = cellId,
        timingAdvanceRadioProcessor = timingAdvance,
        earfcnRadioProcessor = earfcn,
        bandwidthRadioProcessor = bandwidth,
        distanceFromCellRadioProcessor = distanceFromCell,
        bandRadioProcessor = band
)
