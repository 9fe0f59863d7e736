/*
 * Keeps the latest customer and brand interaction data together, null until set.
 */
package com.zalbetia.mxo.internal.runtime.interaction

import kotlin.Pair as ChannelOverlap
import app.interaction.BrandInteractionData
import app.interaction.CustomerInteractionData

/**
 * ChannelOverlap is kotlin.Pair renamed on import, so first is customer data and second brand
 * data.
 */
data class InteractionState(
    val lastInteractionData: ChannelOverlap<CustomerInteractionData, BrandInteractionData>? = null,
)
