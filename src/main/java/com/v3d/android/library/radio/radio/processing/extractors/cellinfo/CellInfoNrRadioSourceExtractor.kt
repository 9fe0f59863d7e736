/*
 * Configures the shared radio extractor for NR cells by supplying one optional processor per 5G
 * indicator, covering operator name, MCC/MNC, NCI, TAC, PCI, NR-ARFCN and the CSI and SS signal
 * metrics.
 */
package com.v3d.android.library.radio.radio.processing.extractors.cellinfo

import android.telephony.CellInfoNr

import com.v3d.android.library.radio.radio.processing.abstracts.RadioKpiProcessor
import com.v3d.android.library.radio.radio.processing.abstracts.RadioSourceExtractor

/**
 * Every processor defaults to null, so callers pass only the indicators they need. The arguments
 * are handed to the base class by position, so changing their order here changes which base
 * parameter receives each processor.
 */
class CellInfoNrRadioSourceExtractor(
        operatorAlphaShort: RadioKpiProcessor<CellInfoNr, CharSequence, String>? = null,
        mcc: RadioKpiProcessor<CellInfoNr, String, String>? = null,
        mnc: RadioKpiProcessor<CellInfoNr, String, String>? = null,
        nci: RadioKpiProcessor<CellInfoNr, Long, Long>? = null,
        tac: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        pci: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        nrarfcn: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        csiRsrp: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        csiRsrq: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        csiSinr: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        ssRsrp: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        ssRsrq: RadioKpiProcessor<CellInfoNr, Int, Int>? = null,
        ssSinr: RadioKpiProcessor<CellInfoNr, Int, Int>? = null
) : RadioSourceExtractor<CellInfoNr>(operatorAlphaShort, mcc, mnc,
        nci, tac, pci, nrarfcn, csiRsrp, csiRsrq,
        csiSinr, ssRsrp, ssRsrq, ssSinr)
