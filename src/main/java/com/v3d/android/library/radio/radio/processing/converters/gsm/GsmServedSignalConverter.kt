package com.v3d.android.library.radio.radio.processing.converters.gsm

/**
 * Converts the GSM served signal level to dBm, as for the RSSI.
 */
internal class GsmServedSignalConverter<S> : GsmRssiDbmConverter<S>()
