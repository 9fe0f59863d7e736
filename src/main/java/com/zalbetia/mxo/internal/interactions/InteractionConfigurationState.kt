package com.zalbetia.mxo.internal.interactions

import app.interaction2.InteractionConfiguration

/**
 * The admin mode's interaction configurations of the current screen: the list fetched, whether a
 * fetch runs ([enabled]) or failed, whether an upsert failed and whether the on-screen
 * interactions are being updated.
 */
data class InteractionConfigurationState(
    val enabled: Boolean = false,
    val fetchFailed: Boolean = false,
    val upsertFailed: Boolean = false,
    val updating: Boolean = false,
    val interactions: List<InteractionConfiguration> = emptyList(),
)
