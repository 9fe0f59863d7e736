package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoNr

import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Every processor is optional and defaults to null. They are passed to RadioSourceExtractor by
 * position, not by name. Adding, removing or reordering a parameter here changes which base-class
 * slot each processor fills.
 */
class CellInfoNrRadioSourceExtractor(
        cellIdentityOperatorName: RadioKpiProcessor<CellInfoNr, CharSequence, String>? = null,
        cellIdentityMCC: RadioKpiProcessor<CellInfoNr, String, String>? = null,
        cellIdentityMNC: RadioKpiProcessor<CellInfoNr, String, String>? = null,
        cellIdentityCellId: RadioKpiProcessor<CellInfoNr, Long, Long>? = null,
        cellIdentityTac: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellIdentityNci: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellIdentityPci: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellIdentityEarfcn: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellStrengthAsuLevel: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellStrengthAsuLevelDbm: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellSignalStrengthRsrp: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellSignalStrengthRsrq: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        cellSignalStrengthSsSinr: RadioKpiProcessor<CellInfoNr, Int, Int>? = null
) : RadioSourceExtractor<CellInfoNr>(cellIdentityOperatorName, cellIdentityMCC, cellIdentityMNC,
        cellIdentityCellId, cellIdentityTac, cellIdentityNci, cellIdentityPci, cellIdentityEarfcn, cellStrengthAsuLevel,
        cellStrengthAsuLevelDbm, cellSignalStrengthRsrp, cellSignalStrengthRsrq, cellSignalStrengthSsSinr)
