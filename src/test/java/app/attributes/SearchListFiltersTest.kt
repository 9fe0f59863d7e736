package app.attributes

import app.convert.TokenValue
import app.customer.AttributeType
import app.customer.ElveLor
import app.propositions2.PropositionSelectors
import app.propositions2.PropositionsListAction
import app.propositions2.PropositionsListReducer
import org.junit.Assert.assertEquals
import org.junit.Test
import propositions2.Proposition
import store.MapState
import store.ReducerHolder

/**
 * The admin mode's search lists (the customer attribute list and the proposition list): what the
 * typed text and the chosen kind leave on the list, in name order.
 */
class SearchListFiltersTest {
    private fun attribute(id: String, name: String, type: AttributeType, modifiable: Boolean = true, key: String? = null) =
        ElveLor(id = ElveLor.idFromString(id), type = type, name = name, modifiable = modifiable, externalApiKeyName = key)

    private fun reduce(vararg actions: Any): MapState {
        val holder = ReducerHolder()
        holder.registerReducer()
        PropositionsListReducer.register(holder)
        return actions.fold(MapState()) { state, action -> holder.reducer(state, action)!! }
    }

    @Test
    fun attributesKeepTheEditableOrKeyedOnesMatchingTextAndKind() {
        val city = attribute("1", "City", AttributeType.SYMBOLIC)
        val cityCode = attribute("2", "city code", AttributeType.NUMERIC)
        val civility = attribute("3", "Civility", AttributeType.SYMBOLIC, modifiable = false)
        val circle = attribute("4", "Circle ID", AttributeType.SYMBOLIC, modifiable = false, key = "crm")
        val listed = ElveLorAction.UpdateCustomerAttributes(listOf(circle, civility, cityCode, city))
        val typed = ElveLorAction.UpdateFilterByName(TokenValue("CI"))

        assertEquals(listOf(circle, city, cityCode), AttributeListSelectors.filteredAttributes(reduce(listed, typed)))
        assertEquals(listOf(circle), AttributeListSelectors.filteredAttributes(reduce(listed, typed, ElveLorAction.UpdateFilterByType(TokenKind.KEY))))
        assertEquals(listOf(cityCode), AttributeListSelectors.filteredAttributes(reduce(listed, typed, ElveLorAction.UpdateFilterByType(TokenKind.NUMERIC))))
    }

    @Test
    fun propositionsMatchingTheTypedTextIgnoringCase() {
        val names = listOf("Mobile", "fibre pro", "Fibre").map { Proposition(name = TokenValue(it)) }
        val state = reduce(PropositionsListAction.UpdatePropositions(names), PropositionsListAction.UpdateFilterByName(TokenValue("FIB")))

        assertEquals(listOf("Fibre", "fibre pro"), PropositionSelectors.filteredPropositions(state).map { it.name?.value })
    }
}
