/*
 * An abstract base that gives subclasses RSSI bounds of -113 and -51 dBm and leaves isValid to
 * them.
 */
package com.v3d.android.library.radio.radio.processing.validators

import com.v3d.android.library.core.provider.extractor.abstracts.IndicatorValidator

internal abstract class RssiDbmValidator<S> : IndicatorValidator<S, Int> {

    protected val minRssi = -113
    protected val maxRssi = -51
}
