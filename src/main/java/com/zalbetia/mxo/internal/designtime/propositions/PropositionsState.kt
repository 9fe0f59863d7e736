/*
 * Loading flags for propositions and attributes, plus the most recent error.
 */
package com.zalbetia.mxo.internal.designtime.propositions

internal data class PropositionsState(
    val propositionsLoading: Boolean = false,
    val attributesLoading: Boolean = false,
    val lastError: Throwable? = null
)
