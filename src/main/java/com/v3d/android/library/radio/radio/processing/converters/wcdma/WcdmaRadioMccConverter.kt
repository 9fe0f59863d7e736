package com.v3d.android.library.radio.radio.processing.converters.wcdma

import com.v3d.android.library.radio.radio.processing.converters.abstracts.RadioMccConverter

/**
 * Formats the numeric MCC of a WCDMA cell.
 */
internal class WcdmaRadioMccConverter<S> : RadioMccConverter<S>()
