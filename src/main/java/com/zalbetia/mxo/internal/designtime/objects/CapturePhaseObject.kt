package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The phase at which capture occurs.
 */
@Serializable
public enum class CapturePhaseObject {
    LOAD,
    /**
     * Encoded as "ONCLICK" without underscore; other constants use their own names.
     */
    @SerialName("ONCLICK")
    ON_CLICK,
    PARAMETER;
}
