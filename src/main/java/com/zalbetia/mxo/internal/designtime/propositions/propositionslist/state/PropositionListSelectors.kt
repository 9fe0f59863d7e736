/*
 * Derives the views of the propositions list from the app state. One root selector reads the list
 * slice, and the raw list, the name filter and the selected proposition are each mapped from it.
 * The list is sorted by name and then filtered by the filter text for display. A submit flag
 * depends on whether the selected proposition has an id.
 */
package com.zalbetia.mxo.internal.designtime.propositions.propositionslist.state

import store.MapState

import com.zalbetia.mxo.internal.runtime.propositions.Proposition
import combined.CombinedSelector
import identifier.IdentifierNormalizer
import mapped.MappedSelector
import propositionsstate.PropositionsListStateReader
import selector.Selector
import store.MapState as AppState

// Root selector: reads the propositions list slice out of the app state
private val propositionsListState = Selector { appState: AppState -> toPropositionsListState(appState) }

/**
 * A null slice yields an empty list, so the sort and filter below never receive null.
 */
private val propositionsList: Selector<MapState?, List<Proposition>> =
    CombinedSelector.combine(propositionsListState) { it?.propositions ?: emptyList() }

private val filterByName: Selector<MapState?, IdentifierNormalizer?> =
    MappedSelector.map(propositionsListState) { it?.filterByName }

val selectedProposition: Selector<MapState?, Proposition?> =
    MappedSelector.map(propositionsListState) { it?.selectedProposition }

/**
 * compareValues orders null names before any non-null name.
 */
private val sortedPropositionsList = CombinedSelector.combine(propositionsList) {
    it.sortedWith { o1, o2 -> compareValues(o1.name, o2.name) } }

val propositionsListDisplay = CombinedSelector.combine(sortedPropositionsList, filterByName) {
    list, filter ->
    var result = list
    // Matching is a lowercase substring test, so the filter "Sum" keeps both "Summer sale" and
    // "Big SUMMER". A null filter or null filter value returns the sorted list unchanged.
    filter?.value?.lowercase()?.let { filterText ->
        // Only a non-empty list with a non-empty filter gets filtered and re-sorted
        if (!list.isNullOrEmpty() && filterText.isNotEmpty()) {
            result = list.filter {
                // Propositions with a null name never match a non-empty filter.
                it.name?.lowercase()?.contains(filterText) == true
            }
                .sortedWith { a, b -> compareValues(a.name, b.name) }
        }
    }
    result
}

/**
 * True only when a proposition is selected and its id's string form is non-empty.
 */
val propositionsListSubmitEnabled = CombinedSelector.combine(selectedProposition) { it?.id?.toString().isNullOrEmpty().not() }

private fun toPropositionsListState(appState: AppState) = PropositionsListStateReader.read(appState)
