/*
 * Wraps a Boolean success flag in a serializable inline value class that serializes as the bare
 * Boolean.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class SuccessObject(val value: Boolean)
