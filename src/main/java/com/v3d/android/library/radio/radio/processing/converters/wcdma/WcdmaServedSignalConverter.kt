package com.v3d.android.library.radio.radio.processing.converters.wcdma

/**
 * Converts the WCDMA served signal level to dBm, as for the RSSI.
 */
class WcdmaServedSignalConverter<S> : WcdmaRssiDbmConverter<S>()
