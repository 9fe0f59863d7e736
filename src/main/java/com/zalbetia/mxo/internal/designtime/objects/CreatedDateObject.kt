/*
 * Wraps a creation Date in an inline value class whose encoded form is set entirely by
 * DateSerializer on its property.
 */
package com.zalbetia.mxo.internal.designtime.objects

import app.serialization.DateSerializer
import java.util.Date
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline @Serializable public value class CreatedDateObject(
  @Serializable(DateSerializer::class)
  public val value: Date
)
