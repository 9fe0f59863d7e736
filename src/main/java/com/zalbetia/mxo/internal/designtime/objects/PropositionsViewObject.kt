/*
 * Serializable holder for an optional list of propositions, null when absent.
 */
package com.zalbetia.mxo.internal.designtime.objects

import kotlinx.serialization.Serializable

@Serializable
internal data class PropositionsViewObject(
    val propositions: List<PropositionViewObject>? = null
)
