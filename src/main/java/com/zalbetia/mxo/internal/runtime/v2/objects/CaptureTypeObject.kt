package com.zalbetia.mxo.internal.runtime.v2.objects

import kotlinx.serialization.Serializable

/**
 * Type of capture.
 */
@Serializable
internal enum class CaptureTypeObject {

    /**
     * Capture the value of a specified [DOMElement] attribute.
     */
    ATTRIBUTE,

    /**
     * Capture text content of a particular [DOMElement].
     */
    TEXT,

    /**
     * Capture the value of a particular [DOMElement].
     */
    VALUE,

    /**
     * Capture the value of a specified [Cookie].
     */
    COOKIE
}
