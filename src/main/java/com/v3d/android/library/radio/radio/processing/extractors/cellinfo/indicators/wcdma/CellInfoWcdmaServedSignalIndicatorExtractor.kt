package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.wcdma

/**
 * Signal level of the serving WCDMA cell, read like its RSSI.
 */
class CellInfoWcdmaServedSignalIndicatorExtractor : CellInfoWcdmaRssiDbmIndicatorExtractor()
