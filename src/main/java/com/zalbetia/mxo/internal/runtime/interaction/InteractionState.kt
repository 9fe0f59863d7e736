package com.zalbetia.mxo.internal.runtime.interaction

import app.util.core.ChannelOverlap

/**
 * A default instance holds no interaction data; lastInteractionData starts as null.
 */
data class InteractionState(
    val lastInteractionData: ChannelOverlap? = null,
)
