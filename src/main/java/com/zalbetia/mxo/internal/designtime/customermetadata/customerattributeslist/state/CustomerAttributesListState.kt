/*
 * Immutable holder for the loaded ElveLor list, the active name and type filters and the selected
 * ElveLor, all null by default.
 */
package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state

import app.attributes.TokenKind
import app.customer.ElveLor
import app.convert.TokenValue as NameFilter

data class CustomerAttributesListState(
    val customerAttributes: List<ElveLor>? = null,
    val displayFilterByName: NameFilter? = null,
    val displayFilterByType: TokenKind? = null,
    val selectedElveLor: ElveLor? = null,
)
