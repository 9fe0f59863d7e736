package com.v3d.android.library.radio.radio.processing.converters.lte

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMccConverter

/**
 * Formats the numeric MCC of a LTE cell.
 */
internal class LteRadioMccConverter<S> : RadioMccConverter<S>()
