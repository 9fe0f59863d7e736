package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMncConverter

/**
 * Formats the numeric MNC of a LTE cell.
 */
internal class LteRadioMncConverter<S> : RadioMncConverter<S>()
