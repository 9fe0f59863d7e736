/*
 * An inline wrapper for a rule type string, serialized as the bare string.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
internal value class SelectionRuleType(val value: String)
