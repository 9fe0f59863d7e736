package com.v3d.android.library.radio.radio.processing.converters.gsm

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMccConverter

/**
 * Formats the numeric MCC of a GSM cell.
 */
internal class GsmRadioMccConverter<S> : RadioMccConverter<S>()
