/*
 * Serializable enum of four capture types, encoded by constant name by default.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
public enum class CaptureTypeObject {
    ATTRIBUTE,
    TEXT,
    VALUE,
    COOKIE,
}
