/*
 * Sealed set of actions that carry a new attribute list, a name or type filter value, a selected
 * ElveLor that may be null, or the payload-free ClearAll.
 */
package app.attributes

import app.convert.TokenValue
import app.customer.ElveLor

sealed class ElveLorAction {
    data class UpdateCustomerAttributes(val customerAttributes: List<ElveLor>) : ElveLorAction()
    data class UpdateFilterByName(val name: TokenValue?) : ElveLorAction()
    data class UpdateFilterByType(val type: TokenKind) : ElveLorAction()
    object ClearAll : ElveLorAction()
    data class UpdateSelectedElveLor(val elveLor: ElveLor?) : ElveLorAction()
}
