/*
 * A serializable rule type and name, each null when absent from input.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class SelectionRuleResponseViewObject(
    val type: SelectionRuleType? = null,
    val name: NameObject? = null,
)
