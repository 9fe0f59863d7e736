package com.zalbetia.mxo.internal.designtime.objects

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * This class is the serialized format of a goal completion flag.
 */
@JvmInline
@Serializable
value class GoalCompletionObject(val value: Boolean = false)
