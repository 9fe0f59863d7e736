package com.v3d.android.library.radio.radio.processing.extractors.cellinfo.indicators.gsm

/**
 * Signal level of the serving GSM cell, read like its RSSI.
 */
class CellInfoGsmServedSignalIndicatorExtractor : CellInfoGsmRssiDbmIndicatorExtractor()
