package com.v3d.android.library.radio.radio.processing.validators.gsm

/**
 * Checks the GSM served signal against the RSSI range.
 */
class GsmServedSignalValidator<S> : GsmRssiDbmValidator<S>()
