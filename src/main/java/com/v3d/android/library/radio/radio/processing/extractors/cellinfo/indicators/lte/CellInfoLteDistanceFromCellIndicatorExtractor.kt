package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.lte

/**
 * Timing advance of the LTE cell, which [com.v3d.android.library.radio.radio.processing.converters.lte.exceptions.LteCellInfoDistanceFromCellConverter] turns into metres.
 */
class CellInfoLteDistanceFromCellIndicatorExtractor : CellInfoLteTimingAdvanceIndicatorExtractor()
