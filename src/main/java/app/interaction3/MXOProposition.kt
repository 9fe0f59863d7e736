/*
 * Proposition value: optional name and code, with a required PropositionType.
 */
package app.interaction3

import com.zalbetia.mxo.internal.runtime.propositions.PropositionType

data class MXOProposition(
    val name: String?,
    val code: String?,
    val type: PropositionType,
)
