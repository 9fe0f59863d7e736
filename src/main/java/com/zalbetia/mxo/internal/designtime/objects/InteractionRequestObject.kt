/*
 * Holds a touchpoint id, name, path and boolean flag as a kotlinx-serializable value with
 * data-class equality.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
data class InteractionRequestObject(
  val touchpointId: StringIdObject,
  val name: NameObject,
  val path: StringPathObject,
  val verifiedIfVisited: Boolean
)
