/*
 * Lists four capture kinds, serialized by kotlinx.serialization under their constant names.
 */
package com.zalbetia.mxo.internal.runtime.capture.attribute

import kotlinx.serialization.Serializable

@Serializable
internal enum class OneCaptureType {
    ATTRIBUTE, TEXT, VALUE, COOKIE
}
