package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMncConverter

/**
 * Formats the numeric MNC of a WCDMA cell.
 */
internal class WcdmaRadioMncConverter<S> : RadioMncConverter<S>()
