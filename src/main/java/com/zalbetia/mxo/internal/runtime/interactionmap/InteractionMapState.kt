/*
 * Tracks the interaction map through fetch, load and persist phases, each with a busy flag,
 * failure and system code, alongside the map itself.
 */
package com.zalbetia.mxo.internal.runtime.interactionmap

import app.interactionmap.TagSet
import app.logging3.SystemCode

/**
 * Defaults describe an idle state with no map, no failures, and both once-flags false.
 */
data class InteractionMapState(
    val isFetching: Boolean = false,
    val fetchFailure: Throwable? = null,
    val fetchFailureCode: SystemCode? = null,
    val interactionMap: TagSet? = null,
    val isLoading: Boolean = false,
    val loadFailure: Throwable? = null,
    val loadFailureCode: SystemCode? = null,
    val isPersisting: Boolean = false,
    val persistingFailure: Throwable? = null,
    val persistingFailureCode: SystemCode? = null,
    val hasLoadedOnce: Boolean = false,
    val hasFetchedOnce: Boolean = false,
)
