/*
 * Wraps an admin flag that defaults to false and serializes as a bare boolean.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class AdminRoleObject(
    val value: Boolean = false
)
