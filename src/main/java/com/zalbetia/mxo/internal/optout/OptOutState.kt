/*
 * Immutable snapshot of opt-out flags, with an in-progress flag, system code and throwable each
 * for persisting and for fetching them.
 */
package com.zalbetia.mxo.internal.optout

import app.logging3.SystemCode

/**
 * Only the two dev flags are nullable, and they default to null rather than false.
 */
data class OptOutState(
    val optOut: Boolean = false,
    val isOptedOutOfCityCountryDetection: Boolean = false,
    val devOptOut: Boolean? = null,
    val devOptedOutOfCityCountryDetection: Boolean? = null,
    val isPersistingOptOut: Boolean = false,
    val persistOptOutErrorCode: SystemCode? = null,
    val persistOptOutError: Throwable? = null,
    val isFetchingOptOut: Boolean = false,
    val fetchOptOutErrorCode: SystemCode? = null,
    val fetchOptOutError: Throwable? = null
)
