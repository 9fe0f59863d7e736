package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm

/**
 * Timing advance of the GSM cell, which [com.v3d.android.library.radio.radio.processing.converters.gsm.GsmDistanceFromCellConverter] turns into metres.
 */
class CellInfoGsmDistanceFromCellIndicatorExtractor : CellInfoGsmTimingAdvanceIndicatorExtractor()
