/*
 * Serializable set of two activity point kinds: load and click.
 */
package com.zalbetia.mxo.internal.runtime.capture.activity

import kotlinx.serialization.Serializable

@Serializable
internal enum class CaptureActivityPointType {
    ON_LOAD,
    ON_CLICK
}
