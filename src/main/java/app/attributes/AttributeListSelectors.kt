/*
 * Turns the store's MapState into memoized views of the customer attributes list state. The
 * stateMapper selector casts the raw state and pulls out the list state, and each getter object
 * reads one field of it with null-safe access. memoize1 and memoize3 chain these steps: the
 * attribute list is sorted by name and then filtered by the name search text and the type filter.
 * The selected attribute is exposed along with a flag saying whether its id is non-empty.
 */
package app.attributes

import app.convert.TokenValue
import app.customer.AttributeType
import app.customer.ElveLor
import app.memo.memoize1
import app.memo.memoize3
import app.attributes.TokenKind
import selector.Selector
import com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state.CustomerAttributesListState
import store.MapState

@Suppress("detekt:EmptyFunctionBlock")
internal object AttributeListSelectors {
    /**
     * The cast throws for null or for any input that is not a MapState, so every selector built on
     * this one must be given the store's MapState.
     */
    private val stateMapper = Selector<Any?, CustomerAttributesListState?> {
        createAttributesState(it as MapState)
    }
    private val attributeListMapper = memoize1(stateMapper, StateAttributesGetter)
    private val nameSelector = memoize1(stateMapper, StateNameGetter)
    private val typeSelector = memoize1(stateMapper, StateTypeGetter)
    val attributeSelector = memoize1(stateMapper, StateAttributeGetter)
    private val sortedAttributes = memoize1(attributeListMapper, AttributeListSorter)
    /**
     * SearchFilterFunction sorts its output again, so the result is ordered by name even though
     * filtering happens after sortedAttributes.
     */
    val filteredAttributes = memoize3(sortedAttributes, nameSelector, typeSelector, SearchFilterFunction)
    /**
     * Works from the selected attribute rather than from the list, so it answers only for the
     * current selection.
     */
    val attributesWithId = memoize1(attributeSelector, HasIdFilter)

    private fun createAttributesState(state: MapState) = state.selectCustomerAttributesListState()

    private object StateAttributesGetter : (CustomerAttributesListState?) -> List<ElveLor> {
        override fun invoke(state: CustomerAttributesListState?): List<ElveLor> {
            return state?.customerAttributes ?: emptyList()
        }
    }

    private object StateNameGetter : (CustomerAttributesListState?) -> TokenValue? {
        override fun invoke(state: CustomerAttributesListState?): TokenValue? =
            state?.displayFilterByName
    }

    private object StateTypeGetter : (CustomerAttributesListState?) -> TokenKind? {
        override fun invoke(state: CustomerAttributesListState?): TokenKind? =
            state?.displayFilterByType
    }

    private object StateAttributeGetter : (CustomerAttributesListState?) -> ElveLor? {
        override fun invoke(state: CustomerAttributesListState?): ElveLor? =
            state?.selectedElveLor
    }

    private object HasIdFilter : (ElveLor?) -> Boolean {
        /**
         * A null attribute, a null id or an id whose toString is empty all give false, because
         * isNullOrEmpty is true for a null String.
         */
        override fun invoke(attributes: ElveLor?): Boolean =
            attributes?.id?.toString().isNullOrEmpty().not()
    }

    private object AttributeListSorter : (List<ElveLor>) -> List<ElveLor> {
        /**
         * compareValues places attributes with a null name before all named ones, and sortedWith
         * returns a new list without changing the input.
         */
        override fun invoke(attributes: List<ElveLor>) = attributes.sortedWith(SortedKeyComparator)

        private object SortedKeyComparator : Comparator<ElveLor> {
            override fun compare(first: ElveLor, second: ElveLor) =
                compareValues(first.name, second.name)
        }
    }

    private object SearchFilterFunction :
        (List<ElveLor>, TokenValue?, TokenKind?) -> List<ElveLor> {
        override fun invoke(
            allAttributes: List<ElveLor>,
            searchText: TokenValue?,
            type: TokenKind?
        ): List<ElveLor> {
            // Lowercased once so that the name match below ignores case; it is null when no search
            // text is set.
            val filter = searchText?.value?.lowercase()

            // This base rule applies before the type filter: attributes that are neither
            // modifiable nor have an external API key name never appear, whatever the type.
            var filteredAttributes = allAttributes.filter {
                it.modifiable || it.hasExternalApiKeyName()
            }

            // A null type, or any kind not listed here, leaves the list unchanged. KEY selects by
            // external API key name instead of by AttributeType.
            filteredAttributes = when (type) {
                TokenKind.SYMBOLIC -> {
                    filteredAttributes.filter { it.type == AttributeType.SYMBOLIC }
                }
                TokenKind.BOOLEAN -> {
                    filteredAttributes.filter { it.type == AttributeType.BOOLEAN }
                }
                TokenKind.NUMERIC -> {
                    filteredAttributes.filter { it.type == AttributeType.NUMERIC }
                }
                TokenKind.KEY -> {
                    filteredAttributes.filter { it.hasExternalApiKeyName() }
                }
                else -> filteredAttributes
            }

            // Null or empty text skips name matching. Otherwise a case-insensitive substring must
            // match, so "ag" keeps "Age" and "Language", and attributes with a null name are
            // dropped.
            if (!filter.isNullOrEmpty()) {
                filteredAttributes = filteredAttributes.filter { attribute ->
                    attribute.name?.lowercase()?.contains(filter) ?: false
                }
            }

            return filteredAttributes.sortedWith(AttributeKeyComparator)
        }

        private object AttributeKeyComparator : Comparator<ElveLor> {
            override fun compare(first: ElveLor, second: ElveLor) =
                compareValues(first.name, second.name)
        }
    }
}
