/*
 * Lists four element kinds, serialized by kotlinx.serialization under their constant names.
 */
package com.zalbetia.mxo.internal.runtime.capture.attribute

import kotlinx.serialization.Serializable

@Serializable
internal enum class CaptureElementType {
    TEXT_FIELD, CHECKBOX_RADIO, DISPLAY_ELEM, DROP_DOWN
}
