/*
 * Serializable enum with two tracking point kinds, encoded by constant name.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
enum class TrackingPointTypeObject {

    ON_LOAD,

    ON_CLICK,
}
