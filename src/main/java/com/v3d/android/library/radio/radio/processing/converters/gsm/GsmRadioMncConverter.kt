package com.v3d.android.library.radio.radio.processing.converters.gsm

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMncConverter

/**
 * Formats the numeric MNC of a GSM cell.
 */
internal class GsmRadioMncConverter<S> : RadioMncConverter<S>()
