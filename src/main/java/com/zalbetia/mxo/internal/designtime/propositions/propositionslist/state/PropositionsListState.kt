/*
 * Immutable list state: propositions, a name filter token and the selected proposition.
 */
package com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state

import app.convert.TokenValue
import propositions2.Proposition

data class PropositionsListState(
    val propositions: List<Proposition>? = null,
    val displayFilterByName: TokenValue? = null,
    val selectedProposition: Proposition? = null
)
