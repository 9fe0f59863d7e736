/*
 * Derives the activity type list screen's view data from the app state. One root selector pulls
 * the list state, and the others build on it to produce the list, the name filter, the selected
 * type, a label-sorted list, the filtered display list and the submit flag. A null app or list
 * state gives an empty list, a null filter and selection, and submit disabled.
 */
package com.zalbetia.mxo.internal.designtime.activitytype.state

import store.MapState

import h6.selectActivityTypeListState

import store.MapState as AppState

import selector.Selector

import s8.combineSelectors
import s8.createSelector

import t8.mapSelector

/**
 * Root selector for the others; a null app state yields null without calling the list state
 * lookup.
 */
private val activityTypeListState =
    Selector<MapState?, ActivityTypeListState?> {
        it?.let { appState -> activityTypeListStateOf(appState) }
    }
private val selectActivityTypesList =
    createSelector(activityTypeListState) { state ->
        state?.activityTypes ?: emptyList()
    }
private val selectActivityTypesListFilterByName =
    mapSelector(activityTypeListState) { state ->
        state?.filterName
    }
val selectActivityTypesListSelectedActivityType =
    mapSelector(activityTypeListState) { state ->
        state?.selectedActivityType
    }
/**
 * Sorts by label text; compareBy places entries whose label or label value is null before all
 * others.
 */
private val activityTypesListSorted =
    createSelector(selectActivityTypesList) { activities ->
        activities.sortedWith(compareBy { it.label?.value })
    }

// Filters the sorted activity types by a case-insensitive match on the label.
val activityTypesListDisplay =
    combineSelectors(
        activityTypesListSorted,
        selectActivityTypesListFilterByName,
    ) { allActivities, filter ->
        val filterLowercase = filter?.value?.lowercase()
        // A null or empty filter, or an empty list, skips filtering and returns the sorted list
        // unchanged. Example: filter "Ab" becomes "ab", which keeps a type labelled "Cabin" and
        // drops one with a null label.
        if (allActivities.isNotEmpty() && filterLowercase != null && filterLowercase.isNotEmpty()) {
            allActivities
                .filter { activity ->
                    activity.label?.value?.lowercase()?.contains(filterLowercase) == true
                }.sortedWith(compareBy { it.label?.value })
        } else {
            allActivities
        }
    }

val activityTypesListSubmitEnabled =
    createSelector(selectActivityTypesListSelectedActivityType) {
        // Submit is enabled only when the selection has an id whose string form is non-empty; no
        // selection or no id gives false.
        val id = it?.id?.toString()
        id.isNullOrEmpty().not()
    }

private fun activityTypeListStateOf(appState: AppState): ActivityTypeListState? = selectActivityTypeListState(appState)
