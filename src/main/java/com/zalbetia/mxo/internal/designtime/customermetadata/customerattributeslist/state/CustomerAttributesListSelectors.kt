package com.zalbetia.mxo.internal.designtime.customermetadata.customerattributeslist.state

import java.util.Locale

import store.MapState as AppState

import selector.Selector

import combined.CombinedSelector

import mapped.MappedSelector

import com.zalbetia.mxo.internal.designtime.customermetadata.ElveLor

/**
 * [Selector] that maps the application [AppState] to the [CustomerAttributesListState].
 */
private val stateSelector = Selector<AppState, CustomerAttributesListState?> { appState ->
    CustomerAttributesListStateMapper.getCustomerAttributesListState(appState)
}

/**
 * [Selector] that retrieves a list of all [ElveLor] from the state.
 */
private val attributesSelector = CombinedSelector.combine(stateSelector) { state: CustomerAttributesListState? ->
    state?.customerAttributes ?: emptyList()
}

/**
 * [Selector] that retrieves the current filter from the state.
 */
private val filterSelector = MappedSelector.map(stateSelector) { state: CustomerAttributesListState? ->
    state?.displayFilterByName
}

/**
 * [Selector] that retrieves the selected [ElveLor] from the state.
 */
private val selectedSelector = MappedSelector.map(stateSelector) { state: CustomerAttributesListState? ->
    state?.selectedElveLor
}

/**
 * [Selector] that retrieves a list of all [ElveLor] from the state, sorted by name.
 */
private val sortedSelector: Selector<AppState, List<ElveLor>> =
    CombinedSelector.combine(attributesSelector) { attributes: List<ElveLor> ->
        attributes.sortedBy { it.name }
    }

/**
 * [Selector] that retrieves the sorted list of [ElveLor] whose names contain the
 * current filter, ignoring case. Without a filter the sorted list is returned unchanged.
 */
private val displaySelector = CombinedSelector.combine(sortedSelector, filterSelector) { allAttributes: List<ElveLor>, filter: IdentifierNormalizer? ->
    val lowerCaseFilter = filter?.value?.lowercase()

    // A null or empty filter means no filtering. The already sorted list is returned as is, so
    // attributes with a null name stay in it.
    if (allAttributes.isEmpty() || lowerCaseFilter.isNullOrEmpty()) return@combine allAttributes

    // Filtering keeps the input order, so the result stays sorted by name.
    return@combine allAttributes
        .filter {
            // Substring match in Locale.ROOT on both sides (Kotlin's lowercase() is
            // locale-invariant too), so device locale rules such as Turkish dotted i cannot change
            // matches. For example, the filter "Age" matches "page" and "AGE_GROUP". Attributes
            // with a null name never match.
            it.name?.lowercase(Locale.ROOT)?.contains(lowerCaseFilter) == true
        }
        .sortedBy { it.name }
}

/**
 * [Selector] that determines if submitting is enabled, i.e. whether the selected
 * [ElveLor] has a non-empty id.
 */
private val submitEnabledSelector = CombinedSelector.combine(selectedSelector) { selected: ElveLor? ->
    !selected?.id?.toString().isNullOrEmpty()
}

/**
 * Select the [List] of [ElveLor]s to display.
 *
 * @return sorted [List] of [ElveLor]s matching the current filter
 */
fun customerAttributesListDisplay() = displaySelector

/**
 * Select whether the submit button is enabled.
 *
 * @return `true` if the submit button is enabled
 */
fun customerAttributesListSubmitEnabled() = submitEnabledSelector

/**
 * Select the currently selected customer attribute.
 */
fun selectCustomerAttributesListSelectedElveLor() = selectedSelector
