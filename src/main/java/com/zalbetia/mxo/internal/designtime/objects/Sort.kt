package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

/**
 * Sort information.
 */
@Serializable
data class Sort(
    /** The field the list is sorted by. */
    val property: String? = null,
    /** The direction the field is sorted towards. */
    val direction: String? = null,
)
